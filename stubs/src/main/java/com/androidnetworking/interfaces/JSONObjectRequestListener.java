/*
 * Stand-in for Fast Android Networking's JSONObjectRequestListener, because that library is not
 * served here.
 * Called on the main thread with the answer or the failure.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {

    void onResponse(JSONObject response);

    void onError(ANError anError);
}
