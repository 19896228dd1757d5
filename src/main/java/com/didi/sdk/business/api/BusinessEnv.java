/*
 * Singleton that reads dz.AppContextHolder.getContext on every call and holds nothing itself;
 * ContextHolder reads the same source.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import dz.AppContextHolder;

/** The environment the business parts run in: the application context. */
public final class BusinessEnv {

    private static final BusinessEnv INSTANCE = new BusinessEnv();

    private BusinessEnv() {
    }

    public static BusinessEnv getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AppContextHolder.getContext();
    }
}
