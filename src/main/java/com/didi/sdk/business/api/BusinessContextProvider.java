/*
 * Singleton that forwards to appcontext.AppContextHolder on every call, unlike BusinessEnv and
 * ContextHolder, which read the AppContextHolder of the dz package.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import appcontext.AppContextHolder;

/** The application context for the business parts. */
public final class BusinessContextProvider {
    private static final BusinessContextProvider INSTANCE = new BusinessContextProvider();

    private BusinessContextProvider() {
    }

    public static BusinessContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AppContextHolder.getAppContext();
    }
}
