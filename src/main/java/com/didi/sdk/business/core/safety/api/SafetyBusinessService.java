/*
 * Looks the provider up again on every call, so a provider registered later is used by later calls
 * and no reference to it is kept. attach and detach pass straight through, and pairing them for
 * each activity is left to the caller and the provider.
 */
package com.didi.sdk.business.core.safety.api;

import android.app.Activity;

import spi.ServiceLoader;

/** Hands safety actions on to the registered {@link SafetyBusinessServiceProvider}; does nothing while none is registered. */
public final class SafetyBusinessService {

    private static final SafetyBusinessService INSTANCE = new SafetyBusinessService();

    private SafetyBusinessService() {
    }

    public static SafetyBusinessService getInstance() {
        return INSTANCE;
    }

    /** Shares trip tripId with the driver's trusted contacts. */
    public void shareTrips(Activity activity, String tripId) {
        // Null when no provider is registered, and the call then does nothing.
        SafetyBusinessServiceProvider provider = ServiceLoader.load(SafetyBusinessServiceProvider.class).get();
        if (provider != null) {
            provider.shareTrips(activity, tripId);
        }
    }

    /** Shows the trip-recording guard icon on {@code activity}. */
    public void attach(Activity activity, SafetyBusinessServiceProvider.GuardIcon.LocationProvider location) {
        SafetyBusinessServiceProvider provider = ServiceLoader.load(SafetyBusinessServiceProvider.class).get();
        if (provider != null) {
            provider.attach(activity, location);
        }
    }

    /**
     * Takes off what attach put on the activity; without a provider it does nothing.
     */
    public void detach(Activity activity) {
        SafetyBusinessServiceProvider provider = ServiceLoader.load(SafetyBusinessServiceProvider.class).get();
        if (provider != null) {
            provider.detach(activity);
        }
    }
}
