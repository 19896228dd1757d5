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
        SafetyBusinessServiceProvider provider = ServiceLoader.load(SafetyBusinessServiceProvider.class).get();
        if (provider != null) {
            provider.shareTrips(activity, tripId);
        }
    }
}
