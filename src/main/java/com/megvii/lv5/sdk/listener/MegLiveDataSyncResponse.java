package com.megvii.lv5.sdk.listener;

public interface MegLiveDataSyncResponse {
    void onResponse(int code, String msg);
}
