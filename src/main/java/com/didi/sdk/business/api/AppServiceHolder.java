/*
 * Singleton that returns HHDriverApplication's instance as the context, the same source AppContext
 * and ContextProvider read, without going through the AppContextApi lookup.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.peltelin.driver.app.HHDriverApplication;

/** The application context for the app's services. */
public final class AppServiceHolder {

    private static final AppServiceHolder INSTANCE = new AppServiceHolder();

    private AppServiceHolder() {
    }

    public static AppServiceHolder getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return HHDriverApplication.getInstance();
    }
}
