/*
 * Stand-in for Fast Android Networking's request (com.androidnetworking.common.ANRequest), because
 * that library is not served here. It sends a real form or multipart POST with OkHttp on a
 * background thread and hands the answer, or an ANError, to the listener on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One Builder serves both upload() and post(), with a flag choosing multipart or form encoding,
 * where Fast Android Networking hands back separate multipart and post builder classes; here
 * addBodyParameter and addMultipartParameter fill the same map, so either works on either kind of
 * request.
 */
public class ANRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Builder builder;

    private ANRequest(Builder builder) {
        this.builder = builder;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        execute(JSONObject::new, listener::onResponse, listener::onError);
    }

    public void getAsString(StringRequestListener listener) {
        execute(body -> body, listener::onResponse, listener::onError);
    }

    public <T> void getAsObject(Class<T> objectClass, ParsedRequestListener<T> listener) {
        execute(body -> new Gson().fromJson(body, objectClass), listener::onResponse, listener::onError);
    }

    private interface Parser<T> {
        T parse(String body) throws Exception;
    }

    private <T> void execute(Parser<T> parser, Consumer<T> onResponse, Consumer<ANError> onError) {
        EXECUTOR.execute(() -> {
            Runnable answer;
            try (Response response = builder.client.newCall(builder.toRequest()).execute()) {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    T result = parser.parse(body);
                    answer = () -> onResponse.accept(result);
                } else {
                    ANError error = new ANError("HTTP " + response.code(), body);
                    answer = () -> onError.accept(error);
                }
            } catch (Exception e) {
                answer = () -> onError.accept(new ANError(e));
            }
            new Handler(Looper.getMainLooper()).post(answer);
        });
    }

    public static class Builder {
        private final OkHttpClient client;
        private final String url;
        private final boolean multipart;
        private final Map<String, String> parameters = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();
        private Object tag;

        public Builder(OkHttpClient client, String url, boolean multipart) {
            this.client = client;
            this.url = url;
            this.multipart = multipart;
        }

        public Builder addMultipartFile(String key, File file) {
            files.put(key, file);
            return this;
        }

        public Builder addMultipartParameter(String key, String value) {
            parameters.put(key, value);
            return this;
        }

        public Builder addBodyParameter(String key, String value) {
            parameters.put(key, value);
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is dropped here, while Fast Android Networking uses it to order requests
         * waiting in its queue.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }

        private Request toRequest() {
            RequestBody body;
            if (multipart) {
                MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
                parameters.forEach(parts::addFormDataPart);
                files.forEach((key, file) -> {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    parts.addFormDataPart(key, file.getName(), RequestBody.create(file,
                            MediaType.get(type == null ? "application/octet-stream" : type)));
                });
                body = parts.build();
            } else {
                FormBody.Builder form = new FormBody.Builder();
                parameters.forEach(form::add);
                body = form.build();
            }
            return new Request.Builder().url(url).tag(tag).post(body).build();
        }
    }
}
