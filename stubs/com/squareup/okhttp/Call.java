// Stand-in for the Call of the product's own okhttp 2 fork: runs the request on okhttp3.
package com.squareup.okhttp;

import java.io.IOException;

public class Call {

    private final OkHttpClient client;
    private final Request request;

    Call(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public void enqueue(final Callback callback) {
        client.client().newCall(request.delegate).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                callback.onResponse(new Response(response));
            }
        });
    }
}
