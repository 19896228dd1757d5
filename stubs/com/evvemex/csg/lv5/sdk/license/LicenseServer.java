/*
 * Stand-in for the liveness vendor's licence server (outside service): it grants no licence, every
 * request is refused (null); it counts them and keeps the last signed token it was sent.
 */
package com.evvemex.csg.lv5.sdk.license;

import java.util.concurrent.atomic.AtomicInteger;

public final class LicenseServer {
    public static final AtomicInteger REQUESTS = new AtomicInteger();
    public static volatile String lastSignedToken;

    private LicenseServer() {
    }

    public static byte[] requestLicense(String packageName, String signedToken) {
        REQUESTS.incrementAndGet();
        lastSignedToken = signedToken;
        return null;
    }
}
