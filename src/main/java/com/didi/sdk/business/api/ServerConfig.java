/*
 * Keeps two host strings that start empty and change only through setHosts, which maps null to an
 * empty string so the getters never return null.
 */
package com.didi.sdk.business.api;

/**
 * Hosts of the app's back-end services. They are empty until the app's start sets them.
 */
public final class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();

    /**
     * volatile so a thread reading after setHosts sees the new values; the two fields are written
     * one after the other, so a concurrent reader may briefly see a new mas host with the old
     * omega host.
     */
    private volatile String masHost = "";
    private volatile String omegaHost = "";

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public String getMasHost() {
        return masHost;
    }

    public String getOmegaHost() {
        return omegaHost;
    }

    public void setHosts(String masHost, String omegaHost) {
        this.masHost = masHost == null ? "" : masHost;
        this.omegaHost = omegaHost == null ? "" : omegaHost;
    }
}
