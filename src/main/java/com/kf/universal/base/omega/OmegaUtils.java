/*
 * Forwards an event id and its params to the shared tracker instance; the private constructor
 * leaves only static use.
 */
package com.kf.universal.base.omega;

import com.didi.sdk.business.api.OmegaTracker;

import java.util.Map;

/** Tracks the pay pages' events through the app's tracker. */
public final class OmegaUtils {
    private OmegaUtils() {
    }

    public static void sendEvent(String eventId, Map<String, ?> params) {
        OmegaTracker.getInstance().trackEvent(eventId, params);
    }
}
