/*
 * Singleton that reads a named string from the server config, which BusinessApi looks up anew on
 * each call, so no value is cached here.
 */
package com.didi.sdk.business.api;

/** Items of the business server config. */
public final class ConfigProvider {

    private static final ConfigProvider INSTANCE = new ConfigProvider();

    private ConfigProvider() {
    }

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    public String getConfig(String name) {
        return BusinessApi.getInstance().getServerConfig().getString(name);
    }
}
