/*
 * Singleton that hands out the application context, which is the running HHDriverApplication
 * instance itself; it is read again on each call, so nothing is cached here.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.peltelin.driver.app.HHDriverApplication;

/** The application context. */
public final class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return HHDriverApplication.getInstance();
    }
}
