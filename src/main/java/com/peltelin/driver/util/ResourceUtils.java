/*
 * Looks up a string resource through the given context, so that context's locale and configuration
 * decide the text.
 */
package com.peltelin.driver.util;

import android.content.Context;

/** Resource lookups of the driver screens. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
