package com.didi.sdk.business.api;

import spi.ServiceLoader;

/** The app's server hosts as order requests read them, from the registered {@link ServerHostApi}. */
public final class HostProvider {
    private static final HostProvider INSTANCE = new HostProvider();

    private HostProvider() {
    }

    public static HostProvider getInstance() {
        return INSTANCE;
    }

    /** The host of the driver API. */
    public String getApiHost() {
        return ServiceLoader.load(ServerHostApi.class).get().getApiHost();
    }
}
