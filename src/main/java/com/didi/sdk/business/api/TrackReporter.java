/*
 * Sends one asynchronous GET per report on a shared OkHttpClient and only logs the outcome.
 */
package com.didi.sdk.business.api;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls the tracking URLs that server content carries (an exposure or click of a banner or
 * message): a GET of the URL, once per report, with the report type logged.
 */
public final class TrackReporter {
    /** Report types: the content was shown, or clicked. */
    public static final int TYPE_EXPOSURE = 1;
    public static final int TYPE_CLICK = 2;

    private static final TrackReporter INSTANCE = new TrackReporter();
    private static final String TAG = "TrackReporter";

    private final OkHttpClient client = new OkHttpClient();

    private TrackReporter() {
    }

    public static TrackReporter getInstance() {
        return INSTANCE;
    }

    public void report(String url, int type) {
        // Null or empty URLs are dropped with no log.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "not a URL: " + url);
            return;
        }
        // enqueue returns at once and the callbacks run on OkHttp's threads; no retry follows a
        // failure, and type appears only in the log lines.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "report " + type + " failed: " + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.i(TAG, "report " + type + " -> " + response.code());
                // Closing releases the connection; the body is never read.
                response.close();
            }
        });
    }
}
