/*
 * Singleton that sends a pay_success event through OmegaTracker, so the tracker's global
 * parameters are added as well.
 */
package com.didi.sdk.business.api;

import java.util.HashMap;
import java.util.Map;

/** Tracks the pay results. */
public final class PayTracker {
    private static final PayTracker INSTANCE = new PayTracker();

    private PayTracker() {
    }

    public static PayTracker getInstance() {
        return INSTANCE;
    }

    public void reportPaySuccess(String trackingCode) {
        Map<String, Object> params = new HashMap<>();
        // A null code is still put in as the tracking_code value, since HashMap accepts null
        // values.
        params.put("tracking_code", trackingCode);
        OmegaTracker.getInstance().trackEvent("pay_success", params);
    }
}
