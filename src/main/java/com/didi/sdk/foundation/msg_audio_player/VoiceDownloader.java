/*
 * Fetches a URL with one shared OkHttpClient and always answers on the main thread. Bytes from a
 * 2xx response with a body go to onReceiveResponse; anything else goes to onReceiveError through
 * fail. The callback's request id is the URL itself.
 */
package com.didi.sdk.foundation.msg_audio_player;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads one voice file; the bytes (or the failure) reach the callback on the main thread, by URL. */
public final class VoiceDownloader {
    /**
     * Shared by every downloader instance, so OkHttp's connection pool and dispatcher serve all
     * downloads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * An unparsable url throws from Request.Builder on the caller's thread, before any callback
     * runs.
     */
    public void download(NetRequestCallback<byte[]> callback, String url) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // This runs on OkHttp's background thread, so the blocking body read happens here
                // and not on the main thread.
                byte[] body = null;
                try (Response r = response) {
                    if (r.isSuccessful() && r.body() != null) {
                        body = r.body().bytes();
                    }
                } catch (IOException ignored) {
                    // reported as a failure below
                }
                // Copied into a local that is never reassigned, because the lambda cannot capture
                // body, which is assigned twice.
                byte[] data = body;
                main.post(() -> {
                    // An empty successful body gives a zero-length array, not null, so it still
                    // counts as success.
                    if (data != null) {
                        callback.onReceiveResponse(url, data);
                    } else {
                        // The status and message come from the response head and can still be read
                        // after close. A 2xx response whose body read failed reports its own code,
                        // such as 200, as errno.
                        fail(callback, url, response.code(), response.message());
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Transport failures use errno -1, the value BaseNetResponse calls ERRNO_NETWORK,
                // together with the exception's message.
                main.post(() -> fail(callback, url, -1, e.getMessage()));
            }
        });
    }

    private static void fail(NetRequestCallback<byte[]> callback, String url, int code, String msg) {
        BaseNetResponse r = new BaseNetResponse();
        r.errno = code;
        r.errmsg = msg;
        callback.onReceiveError(url, r);
    }
}
