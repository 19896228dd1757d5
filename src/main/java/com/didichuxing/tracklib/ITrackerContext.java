/*
 * Supplies the driver's identity, business type and app credentials to the tracker, which copies
 * them into its own config at init and at every start.
 */
package com.didichuxing.tracklib;

/** The signed-in driver and app as the tracker reports them. */
public interface ITrackerContext {
    String getToken();

    String getDriverId();

    int getBizType();

    int getDataSourceType();

    Country getCountry();

    GPSCoordinate getGPSCoordinate();

    AppSource getAppSource();

    String getAppKey();

    String getAppSecret();
}
