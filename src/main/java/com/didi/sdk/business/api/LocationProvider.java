package com.didi.sdk.business.api;

import spi.ServiceLoader;

/**
 * App service found through the lookup; null while no provider is registered.
 */
public interface LocationProvider {

    static LocationProvider getInstance() {
        return ServiceLoader.load(LocationProvider.class).get();
    }

    /** Id of the city the driver is in, as the servers take it. */
    String getCityId();
}
