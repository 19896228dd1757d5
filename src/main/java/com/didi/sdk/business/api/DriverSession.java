/*
 * Gives the base URL for the driver's requests and pages. Both are read from HostConfig on each
 * call.
 */
package com.didi.sdk.business.api;

/** The driver's server session: where its requests and web pages go (the driver API host of the host table). */
public final class DriverSession {

    private static final DriverSession INSTANCE = new DriverSession();

    private DriverSession() {
    }

    public static DriverSession getInstance() {
        return INSTANCE;
    }

    /** The base URL of the driver's requests. */
    public String getBaseUrl() {
        return HostConfig.getInstance().getHost();
    }

    /** The driver's web pages live under the same server as its requests. */
    public String getPageUrl() {
        // Returns the same host as getBaseUrl, so pages and requests always share one server.
        return HostConfig.getInstance().getHost();
    }
}
