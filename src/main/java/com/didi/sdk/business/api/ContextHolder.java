/*
 * Singleton that reads dz.AppContextHolder.getContext on each call, the same source BusinessEnv
 * reads, and keeps no reference itself.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/** The application context, as the app start holds it (dz.AppContextHolder). */
public final class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return dz.AppContextHolder.getContext();
    }
}
