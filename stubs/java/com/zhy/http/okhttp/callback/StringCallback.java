/*
 * Replacement for okhttputils' StringCallback, written for this project: hands the response body
 * as a String to onResponse(String, int id).
 */
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
