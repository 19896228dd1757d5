/*
 * Singleton that holds a single PayConfig.Provider; getConfigProvider returns null until
 * setConfigProvider has been called.
 */
package com.didi.sdk.business.api;

/** Holds the provider of the pay settings (set at start by sdkinit.SdkInitializer). */
public final class PayManager {
    private static final PayManager INSTANCE = new PayManager();
    /**
     * Volatile, so a provider set at start is seen by other threads; a later set replaces it
     * outright.
     */
    private volatile PayConfig.Provider configProvider;

    private PayManager() {
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void setConfigProvider(PayConfig.Provider provider) {
        configProvider = provider;
    }

    public PayConfig.Provider getConfigProvider() {
        return configProvider;
    }
}
