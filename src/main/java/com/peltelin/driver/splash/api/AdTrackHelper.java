/*
 * Fires an ad's tracking URLs as fire-and-forget GET requests on one lazily created OkHttp client.
 * track walks the list and skips null, empty and malformed entries. Each remaining URL is enqueued
 * on the client's own dispatcher, so the caller never blocks. Failures are dropped, and responses
 * are closed without reading the body.
 */
package com.peltelin.driver.splash.api;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports an ad's show, click or close by requesting each of its tracking URLs once, in the
 * background; the answers are not read.
 */
public final class AdTrackHelper {

    public static final AdTrackHelper INSTANCE = new AdTrackHelper();

    private OkHttpClient client;

    private AdTrackHelper() {
    }

    /**
     * Synchronized so that two first calls racing each other create one client, not two; every
     * later call returns that same instance.
     */
    private synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public void track(List<String> urls) {
        if (urls == null) {
            return;
        }
        // Each entry gets its own request, so a URL listed twice is hit twice.
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            Request request;
            try {
                request = new Request.Builder().url(url).get().build();
            } catch (IllegalArgumentException e) {
                continue; // not an http(s) URL
            }
            client().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Closing the response releases its connection back to the client's pool;
                    // nothing else is done with the answer.
                    response.close();
                }
            });
        }
    }
}
