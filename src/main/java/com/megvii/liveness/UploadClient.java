package com.megvii.liveness;

import android.content.Context;

import com.didi.sdk.foundation.net.NetRequestManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts the SDK's data (events, cancel reports) for a token to the server; the URL goes through
 * the app's host setting. The answer's HTTP code reaches the callback, -1 when none came.
 */
public class UploadClient {
    private static final UploadClient INSTANCE = new UploadClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static UploadClient getInstance() {
        return INSTANCE;
    }

    public void upload(Context context, String url, String token, int type, byte[] data, SyncResponse callback) {
        executor.execute(() -> {
            int code = -1;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(NetRequestManager.resolveUrl(url)).openConnection();
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/octet-stream");
                c.setRequestProperty("biz-token", token);
                c.setRequestProperty("data-type", String.valueOf(type));
                try (OutputStream out = c.getOutputStream()) {
                    out.write(data);
                }
                code = c.getResponseCode();
                c.disconnect();
            } catch (Exception ignored) {
            }
            if (callback != null) {
                callback.onResponse(code, null);
            }
        });
    }
}
