/*
 * Stand-in for Fast Android Networking's ParsedRequestListener, because that library is not
 * served here. Called on the main thread with the answer parsed by Gson, or the failure.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {

    void onResponse(T response);

    void onError(ANError anError);
}
