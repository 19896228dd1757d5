// Stand-in for the native map engine's HTTP helper (com.didi.hawaii.net, an outside engine): a GET, or a POST of the
// given bytes, whose answer body is returned as bytes; a non-2xx answer gives null.
package com.didi.hawaii.net;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static NetResponse doGet(String url) throws IOException {
        return send(new Request.Builder().url(url).build());
    }

    public static NetResponse doPost(String url, byte[] data) throws IOException {
        return send(new Request.Builder().url(url).post(RequestBody.create(null, data)).build());
    }

    private static NetResponse send(Request request) throws IOException {
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            NetResponse result = new NetResponse();
            result.bytResponse = response.body().bytes();
            return result;
        }
    }

    public static class NetResponse {
        public byte[] bytResponse;
    }

    private static String userAgent;

    /** Keeps the user agent the engine's requests send. */
    public static void initNet(android.content.Context context, String agent) {
        userAgent = agent;
    }
}
