package com.peltelin.driver.order_serving;

import com.didi.sdk.business.api.LocationProvider;

/** The location service of the serving tests: remembers the intervals it was asked for. */
public class TestLocationProvider implements LocationProvider {

    public static long forcedInterval;
    public static long updateInterval;

    @Override
    public void setForceLocationInterval(long intervalMs) {
        forcedInterval = intervalMs;
    }

    @Override
    public void setUpdateInterval(long intervalMs) {
        updateInterval = intervalMs;
    }

    @Override
    public double getLat() {
        return 0;
    }

    @Override
    public double getLng() {
        return 0;
    }

    @Override
    public String getCityId() {
        return "";
    }

    @Override
    public void stop() {
    }
}
