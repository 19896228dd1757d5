package com.megvii.lv5.sdk.listener;

import com.megvii.liveness.FinishCallback;

/** The app's own way to give the private mode a config value: it answers through the response. */
public interface GetConfigCallback {
    void onGetConfig(String key, FinishCallback response);
}
