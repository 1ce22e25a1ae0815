/*
 * Stand-in for Fast Android Networking's entry point (com.androidnetworking.AndroidNetworking),
 * because that library is not served here. Requests go out through one OkHttp client with its
 * default settings, so the JVM's proxy properties apply.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static final HttpLoggingInterceptor LOGGING = new HttpLoggingInterceptor();
    private static OkHttpClient client;

    public static void initialize(Context context) {
        client = new OkHttpClient.Builder().addInterceptor(LOGGING).build();
    }

    public static ANRequest.Builder upload(String url) {
        return new ANRequest.Builder(client, url, true);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder(client, url, false);
    }

    public static void enableLogging(HttpLoggingInterceptor.Level level) {
        LOGGING.setLevel(level);
    }
}
