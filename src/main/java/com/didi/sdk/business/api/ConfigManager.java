package com.didi.sdk.business.api;

/** Session settings the app reads while it runs. */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's token. */
    public String getToken() {
        return UserInfoApi.getInstance().getToken();
    }
}
