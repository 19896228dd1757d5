package com.didi.sdk.business.api;

import com.didi.sdk.foundation.net.NetSpiDepsApi;

/** Settings of the driver SDK as its requests read them. */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    /** The base URL the driver requests go to: the one the network layer was started with. */
    public String getBaseUrl() {
        return NetSpiDepsApi.getAppKey();
    }
}
