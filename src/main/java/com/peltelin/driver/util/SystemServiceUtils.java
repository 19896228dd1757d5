package com.peltelin.driver.util;

import android.content.Context;

/** Looks up system services; a failed lookup gives null. */
public final class SystemServiceUtils {
    private SystemServiceUtils() {
    }

    public static Object getSystemService(Context context, String name) {
        try {
            return context.getSystemService(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
