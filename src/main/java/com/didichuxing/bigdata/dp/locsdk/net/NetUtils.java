/*
 * Sends JSON over HttpURLConnection and checks connectivity. post does the exchange and returns
 * the code and body whatever the status. postJson builds on post and turns any non-2xx code into
 * an IOException. isNetworkAvailable asks the ConnectivityManager for the active network.
 */
package com.didichuxing.bigdata.dp.locsdk.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The location SDK's plain HTTP calls. */
public class NetUtils {
    /** POSTs the JSON body; a failed connection or a non-2xx answer throws. */
    public static void postJson(String url, String json) throws IOException {
        int code = post(url, json).httpRespCode;
        // Integer division keeps only the hundreds digit, so 204 gives 2 and passes, while 302
        // gives 3 and throws.
        if (code / 100 != 2) {
            throw new IOException("HTTP " + code);
        }
    }

    /** An answer: its HTTP code and body. */
    public static class HttpResponse {
        public int httpRespCode;
        public String body;

        @Override
        public String toString() {
            return "HttpResponse{" + httpRespCode + ", " + body + "}";
        }
    }

    /** POSTs the JSON body and gives back the answer, whatever its code. */
    public static HttpResponse post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            HttpResponse response = new HttpResponse();
            response.httpRespCode = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream on error codes, so non-2xx answers are
            // read from the error stream instead, which may be null.
            java.io.InputStream in = response.httpRespCode / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            // A missing stream leaves the body empty rather than null.
            response.body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return response;
        } finally {
            // Runs even when writing or reading throws, so the connection is released on every
            // path.
            connection.disconnect();
        }
    }

    public static boolean isNetworkAvailable(android.content.Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null service or no active network both count as offline.
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
