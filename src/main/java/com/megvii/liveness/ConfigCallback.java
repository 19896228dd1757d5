package com.megvii.liveness;

/** Asks the app for a config value by its key (private mode). */
public interface ConfigCallback {
    void onConfig(String configKey, ConfigResultListener listener);
}
