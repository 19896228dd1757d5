/*
 * Keeps a reference to the loading page it serves and defines no behaviour of its own.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

/** Mode 5's network hook of the loading page: the data goes through the app's uploader. */
public class NetworkCallback {
    public final LoadingActivity activity;

    public NetworkCallback(LoadingActivity activity) {
        this.activity = activity;
    }
}
