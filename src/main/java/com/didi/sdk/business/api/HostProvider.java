/*
 * Singleton that reads ServerHostApi through spi.ServiceLoader on every call and calls it
 * directly, so a provider must be registered before any getter runs.
 */
package com.didi.sdk.business.api;

import spi.ServiceLoader;

/** The app's server hosts as order requests read them, from the registered {@link ServerHostApi}. */
public final class HostProvider {
    public static final int HOST_TYPE_PAY = 1;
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

    /** The host of the given kind: {@link #HOST_TYPE_PAY} the pay host, any other the driver API host. */
    public String getHost(int hostType) {
        ServerHostApi hosts = ServiceLoader.load(ServerHostApi.class).get();
        // Only the value 1 selects the pay host; 0, negatives and any other number get getApiHost.
        return hostType == HOST_TYPE_PAY ? hosts.getPayHost() : hosts.getApiHost();
    }
}
