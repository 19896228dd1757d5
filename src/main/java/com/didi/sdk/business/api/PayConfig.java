/*
 * Non-instantiable holder of the Provider interface that PayManager stores.
 */
package com.didi.sdk.business.api;

/** The pay settings the pay SDK reads from the app. */
public final class PayConfig {
    private PayConfig() {
    }

    public interface Provider {
        String getClientId();

        String getDisplayStyle();

        String getPayHost();

        int getPlatformType();
    }
}
