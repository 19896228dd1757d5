/*
 * Posts synchronously: post blocks the calling thread on execute, so on Android it belongs off the
 * main thread. Every failure reaches the caller as an IOException.
 */
package com.sdk.poibase;

import com.google.gson.Gson;
import com.sdk.address.util.ServerUrls;

import java.io.IOException;

import http.HttpHelper;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Posts a JSON body to a path of the POI host (resolved through the app's host config) and reads the JSON answer. */
public class PoiHttp {
    /**
     * One shared client for all calls, so connections and threads are pooled rather than built per
     * request.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static <T> T post(String path, Object body, Class<T> type) throws IOException {
        String url = HttpHelper.resolveUrl(ServerUrls.POI_HOST + path);
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, new Gson().toJson(body))).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            // A non-2xx status or a missing body throws; for example, a 500 answer gives "POI
            // server answered 500".
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("POI server answered " + response.code());
            }
            try {
                return new Gson().fromJson(response.body().string(), type);
            } catch (RuntimeException e) {
                throw new IOException(e);
            }
        }
    }
}
