/*
 * Holds one context for the whole process. init keeps the application context when there is one,
 * which avoids holding a shorter-lived context, and getContext returns null before init.
 */
package core;

import android.content.Context;

/**
 * Application context of the verification SDK.
 */
public final class ContextHolder {
    private static volatile Context context;

    private ContextHolder() {
    }

    public static void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context;
    }
}
