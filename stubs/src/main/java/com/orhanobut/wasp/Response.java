/*
 * Stand-in for Wasp's response (com.orhanobut.wasp.Response), because that library is not served
 * here. It carries the HTTP status of an answer.
 */
package com.orhanobut.wasp;

public class Response {

    private final int statusCode;

    public Response(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
