/*
 * Contract of the app's location provider, looked up through spi.ServiceLoader on each
 * getInstance. Implementations supply readings, intervals and listener registration; the default
 * methods derive the rest from them or from shared state.
 */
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

    /** getLat, under the name some callers use. */
    default double getLatitude() {
        return getLat();
    }

    /** getLng, under the name some callers use. */
    default double getLongitude() {
        return getLng();
    }

    /** City id of the last fix. */
    String getCityId();

    /** Stops the location updates. */
    void stop();

    /** The last fix. */
    LocationCallbacks.LocationInfo getLocation();

    /** Told of each fix. */
    void addListener(LocationCallbacks.LocationListener listener);

    /** Told when locating starts and stops. */
    void addLocateStateListener(LocationService.LocateStateListener listener);

    /** Handed each fix as an event carrying the location SDK's fix. */
    void addLocationCallback(LocationService.LocationCallback callback);

    void removeLocationCallback(LocationService.LocationCallback callback);

    /** 1 while the device's location switch is on, 0 while it is off. */
    default int getLocationStatus() {
        // Asked live on each call with the context from dz.AppContextHolder; nothing from the last
        // reading is used.
        return com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils.getInstance()
                .isLocationSwitchOff(dz.AppContextHolder.getContext()) ? 0 : 1;
    }

    default boolean isLocationEnabled() {
        // Any status but 0 counts as enabled, so an override of getLocationStatus returning other
        // codes is still read as on.
        return getLocationStatus() != 0;
    }

    /** The city the last city lookup gave for the driver's position, or null before one answered. */
    default LocationSnapshot getSnapshot() {
        // Shared across providers: the static latest snapshot, not anything an implementation
        // stores.
        return LocationSnapshot.getLatest();
    }

    /** The locate manager's session settings, read from the app's state. */
    default LocateConfig getLocateConfig() {
        // A new LocateConfig per call; its getters read live state, so the object never goes
        // stale.
        return new LocateConfig();
    }
}
