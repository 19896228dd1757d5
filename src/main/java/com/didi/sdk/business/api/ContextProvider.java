/*
 * Singleton that returns HHDriverApplication's instance as the context on each call, like
 * AppContext and AppServiceHolder, without going through the AppContextApi lookup.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.peltelin.driver.app.HHDriverApplication;

/** The application context. */
public final class ContextProvider {

    private static final ContextProvider INSTANCE = new ContextProvider();

    private ContextProvider() {
    }

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return HHDriverApplication.getInstance();
    }
}
