/*
 * Returns a context's application context when it has one, otherwise the context itself; a null
 * context gives null.
 */
package com.didi.dr.util;

import android.content.Context;

public final class ContextUtils {

    private ContextUtils() {
    }

    /** The application context, or context itself when it has none. */
    public static Context getAppContext(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
