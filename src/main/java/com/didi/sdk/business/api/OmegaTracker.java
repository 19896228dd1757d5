package com.didi.sdk.business.api;

import android.util.Log;

import java.util.Map;

/**
 * The app's event tracker as the business code reaches it (getInstance() or instance()). With no
 * analytics server in reach, events and errors go to the system log under "OmegaTracker".
 */
public final class OmegaTracker {
    private static final String TAG = "OmegaTracker";
    private static final OmegaTracker INSTANCE = new OmegaTracker();

    private OmegaTracker() {
    }

    public static OmegaTracker getInstance() {
        return INSTANCE;
    }

    public static OmegaTracker instance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId) {
        trackEvent(eventId, null);
    }

    public void trackEvent(String eventId, Map<String, ?> params) {
        Log.i(TAG, eventId + (params == null ? "" : " " + params));
    }

    public void reportError(String module, Throwable e) {
        Log.e(TAG, module, e);
    }
}
