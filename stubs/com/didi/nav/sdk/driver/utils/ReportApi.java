// Stand-in for the navigation SDK's status report call (com.didi.nav.sdk.driver.utils, not served): POSTs the encoded
// status to the report path under the base URL it is given, as protobuf, and fails on a non-2xx answer.
package com.didi.nav.sdk.driver.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ReportApi {
    public static final String PATH = "/navi/v1/driver/status/report";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void report(String baseUrl, byte[] body) throws IOException {
        Request request = new Request.Builder().url(baseUrl + PATH)
                .post(RequestBody.create(MediaType.get("application/x-protobuf"), body)).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("report failed: " + response.code());
            }
        }
    }
}
