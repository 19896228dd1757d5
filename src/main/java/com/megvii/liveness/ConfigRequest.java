/*
 * Forwards the app's answer unchanged to the wrapped callback; the manager is kept but not read in
 * onFinish.
 */
package com.megvii.liveness;

/** The app's answer to one config request, handed on to the waiting callback. */
public class ConfigRequest implements FinishCallback {
    public final ConfigManager manager;
    public final FinishCallback callback;

    public ConfigRequest(ConfigManager manager, FinishCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFinish(String data) {
        // The callback must be non-null, since it is called without a check.
        callback.onFinish(data);
    }
}
