package com.megvii.lv5.sdk.listener;

/** Lets the app send the SDK's data to its own server (mode 5) instead of the SDK's. */
public interface MegLiveDataSyncCallback {
    void performDataSync(String sessionId, int type, String data, MegLiveDataSyncResponse response);
}
