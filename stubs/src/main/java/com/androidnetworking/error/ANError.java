/*
 * Stand-in for Fast Android Networking's error (com.androidnetworking.error.ANError), because that
 * library is not served here. A failed connection carries its cause; an answer outside 2xx
 * carries the body the server sent.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    private String errorBody;

    public ANError(Throwable cause) {
        super(cause);
    }

    public ANError(String message, String errorBody) {
        super(message);
        this.errorBody = errorBody;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
