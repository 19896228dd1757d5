package com.didi.sdk.business.api;

import spi.ServiceLoader;

/**
 * App service found through the lookup; null while no provider is registered.
 */
public interface LocationProvider {

    static LocationProvider getInstance() {
        return ServiceLoader.load(LocationProvider.class).get();
    }

    static LocationProvider instance() {
        return getInstance();
    }

    /** Forces a location fix every {@code intervalMs} milliseconds (while an order is served). */
    void setForceLocationInterval(long intervalMs);

    /** Asks for location updates every {@code intervalMs} milliseconds. */
    void setUpdateInterval(long intervalMs);

    /** Latitude of the last fix. */
    double getLat();

    /** Longitude of the last fix. */
    double getLng();

    /** City id of the last fix. */
    String getCityId();

    /** Stops the location updates. */
    void stop();
}
