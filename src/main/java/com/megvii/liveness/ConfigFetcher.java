/*
 * Forwards a config request by key to the GetConfigCallback held by the ConfigManager behind the
 * client. It wraps the listener in a FinishCallback so that the reply string reaches
 * onConfigResult. Nothing happens when the client or that callback is null.
 */
package com.megvii.liveness;

import com.megvii.lv5.sdk.listener.GetConfigCallback;

public class ConfigFetcher implements ConfigCallback {
    public final ConfigClient client;

    /**
     * The handler argument is not stored; only the client is kept.
     */
    public ConfigFetcher(DetectFinishHandler handler, ConfigClient client) {
        this.client = client;
    }

    @Override
    public void fetchConfig(String key, ConfigResultListener listener) {
        ConfigClient configClient = this.client;
        if (configClient != null) {
            FinishCallback callback = new FinishCallback() {
                @Override
                public void onFinish(String param) {
                    // A null listener drops the result; any other listener must be a
                    // FaceLivenessManager.ConfigResultHandler or the cast throws
                    // ClassCastException.
                    if (listener != null) {
                        ((FaceLivenessManager.ConfigResultHandler) listener).onConfigResult(param);
                    }
                }
            };
            // The client must be a ConfigManager for this cast to succeed.
            ConfigManager configManager = (ConfigManager) configClient;
            GetConfigCallback getConfigCallback = configManager.getConfigCallback;
            if (getConfigCallback != null) {
                getConfigCallback.onGetConfig(key, new ConfigRequest(configManager, callback));
            }
        }
    }
}
