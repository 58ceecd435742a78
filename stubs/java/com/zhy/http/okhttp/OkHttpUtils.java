/*
 * Replacement for the okhttputils library (com.zhy.http.okhttp), written for this project because no
 * registry serves it. It holds only what the app calls: OkHttpUtils.post().url(..).addParams(..)
 * .addFile(..).build().execute(callback). The request is a real HTTP POST over OkHttp 3 to the URL as
 * given (a query already in the URL is kept); the params go as a form body, or as a multipart body
 * when a file is added. The callback runs on the main thread, with id 0.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the request asynchronously on one static OkHttp client and posts the result or the error
 * to the callback on the main thread; unlike the library, the callback gets no onBefore, onAfter
 * or inProgress calls.
 */
public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final List<String[]> fileParts = new ArrayList<>();
        private final List<File> files = new ArrayList<>();

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder addParams(String key, String val) {
            params.put(key, val);
            return this;
        }

        public PostFormBuilder addFile(String name, String filename, File file) {
            fileParts.add(new String[]{name, filename});
            files.add(file);
            return this;
        }

        public RequestCall build() {
            RequestBody body;
            if (files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
                body = form.build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    multipart.addFormDataPart(e.getKey(), e.getValue());
                }
                for (int i = 0; i < files.size(); i++) {
                    multipart.addFormDataPart(fileParts.get(i)[0], fileParts.get(i)[1],
                            RequestBody.create(MediaType.parse("application/octet-stream"), files.get(i)));
                }
                body = multipart.build();
            }
            return new RequestCall(new Request.Builder().url(url).post(body).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(final Callback<T> callback) {
            // Always 0: unlike the library's builders, there is no id(int) to set it.
            final int id = 0;
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendError(callback, call, e, id);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response code is: " + response.code());
                        }
                        final T result = callback.parseNetworkResponse(response, id);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, id);
                            }
                        });
                    } catch (Exception e) {
                        sendError(callback, call, e, id);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static void sendError(final Callback<?> callback, final Call call, final Exception e, final int id) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, id);
                }
            });
        }
    }
}
