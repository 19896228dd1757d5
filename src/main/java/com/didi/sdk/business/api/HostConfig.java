/*
 * Singleton that reads ServerHostApi anew on each call and returns an empty string in place of a
 * host when no provider is registered.
 */
package com.didi.sdk.business.api;

import spi.ServiceLoader;

/**
 * Base URLs of the business calls, taken from the registered ServerHostApi: the driver v2 API is
 * the main host, the driver v1 API the secondary one, and the pay host as given.
 */
public final class HostConfig {
    private static final HostConfig INSTANCE = new HostConfig();

    private HostConfig() {
    }

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every getter call, so a provider registered later is used from the next call
     * on.
     */
    private static ServerHostApi hosts() {
        return ServiceLoader.load(ServerHostApi.class).get();
    }

    public String getHost() {
        ServerHostApi hosts = hosts();
        return hosts != null ? hosts.getDriverV2ApiUrl() : "";
    }

    public String getSecondaryHost() {
        ServerHostApi hosts = hosts();
        return hosts != null ? hosts.getDriverV1Url() : "";
    }

    public String getPayHost() {
        ServerHostApi hosts = hosts();
        return hosts != null ? hosts.getPayHost() : "";
    }
}
