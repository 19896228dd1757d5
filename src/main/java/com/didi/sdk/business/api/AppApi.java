/*
 * Singleton reachable through two names, getInstance and instance. getAppContext looks up the
 * registered AppContextApi on every call, and getHomeActivityClass returns the provider's main
 * activity class.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;

import spi.ServiceLoader;

/**
 * The app as the modules see it: its context and its home screen, from the providers registered
 * for the lookup.
 */
public final class AppApi {

    private static final AppApi INSTANCE = new AppApi();

    private AppApi() {
    }

    public static AppApi getInstance() {
        return INSTANCE;
    }

    public static AppApi instance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return ServiceLoader.load(AppContextApi.class).get().getAppContext();
    }

    public Class<? extends Activity> getHomeActivityClass() {
        return ActivityProvider.getInstance().getMainActivityClass();
    }
}
