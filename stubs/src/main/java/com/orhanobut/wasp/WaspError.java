/*
 * Stand-in for Wasp's error (com.orhanobut.wasp.WaspError), because that library is not served
 * here. It carries the HTTP status (0 when no answer came) and what went wrong.
 */
package com.orhanobut.wasp;

public class WaspError {

    private final int statusCode;
    private final String errorMessage;

    public WaspError(int statusCode, String errorMessage) {
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "WaspError{statusCode=" + statusCode + ", errorMessage=" + errorMessage + "}";
    }
}
