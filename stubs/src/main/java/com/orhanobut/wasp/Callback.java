/*
 * Stand-in for Wasp's callback (com.orhanobut.wasp.Callback), because that library is not served
 * here. The app's network/Service calls it with the parsed answer or the failure.
 */
package com.orhanobut.wasp;

public interface Callback<T> {

    void onSuccess(Response response, T t);

    void onError(WaspError error);
}
