/*
 * Singleton whose context comes through AppContextProvider, and so from the AppContextApi
 * registered for the lookup, resolved again on each call.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/** The app's environment: its context, as {@link AppContextProvider} gives it. */
public final class AppEnvironment {

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private AppEnvironment() {
    }

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AppContextProvider.getInstance().getAppContext();
    }
}
