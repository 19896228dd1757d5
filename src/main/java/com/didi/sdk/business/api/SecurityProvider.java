/*
 * Exposes one value, the signing key, fetched from CalsaTia.getSignatureDefault on every call with
 * no caching, so each request reads it afresh.
 */
package com.didi.sdk.business.api;

import app.calsatia.CalsaTia;

/** The security values requests carry. */
public final class SecurityProvider {
    private static final SecurityProvider INSTANCE = new SecurityProvider();

    private SecurityProvider() {
    }

    public static SecurityProvider getInstance() {
        return INSTANCE;
    }

    /** The key requests are signed with: the device signature the security part computes. */
    public String getSignKey() {
        return CalsaTia.getSignatureDefault();
    }
}
