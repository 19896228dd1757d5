/*
 * Singleton whose getAppContext looks up AppContextApi through spi.ServiceLoader on every call and
 * returns the context that provider gives at that moment.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import spi.ServiceLoader;

/**
 * The application context for code that has none at hand, from the registered
 * {@link AppContextApi}.
 */
public final class GlobalContext {

    private static final GlobalContext INSTANCE = new GlobalContext();

    private GlobalContext() {
    }

    public static GlobalContext getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return ServiceLoader.load(AppContextApi.class).get().getAppContext();
    }
}
