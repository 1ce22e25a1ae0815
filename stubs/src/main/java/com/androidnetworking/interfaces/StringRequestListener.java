/*
 * Stand-in for Fast Android Networking's StringRequestListener, because that library is not
 * served here.
 * Called on the main thread with the answer or the failure.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {

    void onResponse(String response);

    void onError(ANError anError);
}
