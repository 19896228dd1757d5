/*
 * Singleton whose application is the running HHDriverApplication instance itself, read on each
 * call rather than through the registered AppContextApi.
 */
package com.didi.sdk.business.api;

import android.app.Application;

import com.peltelin.driver.app.HHDriverApplication;

/** Gives the running Application. */
public final class AppProvider {
    private static final AppProvider INSTANCE = new AppProvider();

    private AppProvider() {
    }

    public static AppProvider getInstance() {
        return INSTANCE;
    }

    public Application getApp() {
        return HHDriverApplication.getInstance();
    }
}
