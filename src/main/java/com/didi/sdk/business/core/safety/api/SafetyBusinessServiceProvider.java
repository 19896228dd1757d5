package com.didi.sdk.business.core.safety.api;

import android.app.Activity;

/** The safety business (trip sharing with trusted contacts), found through the lookup. */
public interface SafetyBusinessServiceProvider {

    void shareTrips(Activity activity, String tripId);
}
