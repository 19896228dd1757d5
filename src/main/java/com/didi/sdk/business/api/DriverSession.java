package com.didi.sdk.business.api;

import y0.RpcHelper;

/** The driver's server session: where its requests and web pages go. */
public final class DriverSession {

    private static final DriverSession INSTANCE = new DriverSession();

    private DriverSession() {
    }

    public static DriverSession getInstance() {
        return INSTANCE;
    }

    /** The base URL of the driver's requests. */
    public String getBaseUrl() {
        return RpcHelper.getBaseUrl();
    }

    /** The driver's web pages live under the same server as its requests. */
    public String getPageUrl() {
        return RpcHelper.getBaseUrl();
    }
}
