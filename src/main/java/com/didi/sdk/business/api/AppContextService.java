/*
 * Singleton that forwards to AppContext, so its context is the running HHDriverApplication; it
 * adds no state or caching of its own.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/** The application context, under the name the map service uses; hands on to AppContext. */
public final class AppContextService {
    private static final AppContextService INSTANCE = new AppContextService();

    public static AppContextService getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AppContext.getInstance().getAppContext();
    }
}
