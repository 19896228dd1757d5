/*
 * Holds the context the application passes to init, for use anywhere afterwards. getAppContext
 * returns null and isReady returns false until init has run.
 */
package com.didi.sdk.tools.utils;

import android.content.Context;

/**
 * The app's environment as the tools see it: set up once the application has started.
 */
public final class EnvUtils {

    /**
     * Volatile, so a context set by init on one thread is seen by readers on other threads.
     */
    private static volatile Context appContext;

    private EnvUtils() {
    }

    /** Called by the application at its start. */
    public static void init(Context context) {
        // The application context is preferred, and the given context is used only when that is
        // null.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static final class Checker {
        private Checker() {
        }

        /** True once the application has set up the environment. */
        public static boolean isReady() {
            return appContext != null;
        }
    }
}
