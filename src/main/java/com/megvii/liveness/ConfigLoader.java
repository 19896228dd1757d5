/*
 * Passes a config request to the ConfigManager held in LoadingActivity.nextConfig: the key goes to
 * that manager's getConfigCallback with a ConfigRequest, and data later given to onFinish is sent
 * to the listener as a ConfigResultHandler result.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

public class ConfigLoader implements ConfigCallback {
    public ConfigLoader(LoadingActivity loadingActivity) {
    }

    @Override
    public void onConfig(String configKey, final ConfigResultListener configResultListener) {
        ConfigClient configClient = LoadingActivity.nextConfig;
        // With no pending config client, or no callback on it, the request is dropped and the
        // listener is never called.
        if (configClient != null) {
            FinishCallback finishCallback = new FinishCallback() {
                @Override
                public void onFinish(String data) {
                    if (configResultListener != null) {
                        ((FaceLivenessManager.ConfigResultHandler) configResultListener).onConfigResult(data);
                    }
                }
            };
            ConfigManager configManager = (ConfigManager) configClient;
            if (configManager.getConfigCallback != null) {
                configManager.getConfigCallback.onGetConfig(configKey, new ConfigRequest(configManager, finishCallback));
            }
        }
    }
}
