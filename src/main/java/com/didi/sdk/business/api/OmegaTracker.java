package com.didi.sdk.business.api;

import android.util.Log;

/** The app's event tracker; with no analytics server in reach, events and errors go to the system log. */
public final class OmegaTracker {
    private static final OmegaTracker INSTANCE = new OmegaTracker();

    private OmegaTracker() {
    }

    public static OmegaTracker getInstance() {
        return INSTANCE;
    }

    public void reportError(String module, Throwable e) {
        Log.e("OmegaTracker", module, e);
    }
}
