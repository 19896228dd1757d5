/*
 * Each default forwards to the other, so an implementation overrides one of onConfig and
 * fetchConfig.
 */
package com.megvii.liveness;

/** Asks the app for a config value by its key (private mode). */
public interface ConfigCallback {
    default void onConfig(String configKey, ConfigResultListener listener) {
        fetchConfig(configKey, listener);
    }

    default void fetchConfig(String configKey, ConfigResultListener listener) {
        onConfig(configKey, listener);
    }
}
