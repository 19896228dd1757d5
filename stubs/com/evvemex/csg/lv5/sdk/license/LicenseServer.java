/*
 * Stand-in for the liveness vendor's licence server (outside service): it grants no licence, every
 * request is refused (null) and counted.
 */
package com.evvemex.csg.lv5.sdk.license;

import java.util.concurrent.atomic.AtomicInteger;

public final class LicenseServer {
    public static final AtomicInteger REQUESTS = new AtomicInteger();

    private LicenseServer() {
    }

    public static byte[] requestLicense(String packageName, String bizToken) {
        REQUESTS.incrementAndGet();
        return null;
    }
}
