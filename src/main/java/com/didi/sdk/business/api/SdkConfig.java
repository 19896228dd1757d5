/*
 * Gives the driver SDK two read-only settings: a URL string taken from NetSpiDepsApi on every
 * call, and one Switches object shared by all callers.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.foundation.net.NetSpiDepsApi;

/** Settings of the driver SDK as its requests read them. */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    /** The base URL the driver requests go to: the one the network layer was started with. */
    public String getBaseUrl() {
        // Returns whatever NetSpiDepsApi.getAppKey gives at the moment of the call; nothing is
        // stored here.
        return NetSpiDepsApi.getAppKey();
    }

    private final Switches switches = new Switches();

    public Switches getSwitches() {
        return switches;
    }

    /** The SDK's feature switches; no setting in the app turns them off. */
    public static final class Switches {
        /**
         * Constant true, so callers' reporting branches always run.
         */
        public boolean isReportingEnabled() {
            return true;
        }
    }
}
