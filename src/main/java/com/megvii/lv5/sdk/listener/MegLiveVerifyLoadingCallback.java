package com.megvii.lv5.sdk.listener;

/** The app's listener of the private mode's verify loading, kept by the session (ConfigManager). */
public interface MegLiveVerifyLoadingCallback {
}
