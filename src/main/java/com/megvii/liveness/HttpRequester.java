/*
 * A single shared instance whose send passes every argument unchanged to UploadClient's shared
 * upload, so the answer comes back through the SyncResponse.
 */
package com.megvii.liveness;

import android.content.Context;

/** The cancel report's sender: hands on to UploadClient. */
public class HttpRequester {
    private static final HttpRequester INSTANCE = new HttpRequester();

    public static HttpRequester getInstance() {
        return INSTANCE;
    }

    public void send(Context context, String url, String token, int type, byte[] data, SyncResponse callback) {
        UploadClient.getInstance().upload(context, url, token, type, data, callback);
    }
}
