package com.didi.sdk.tools.utils;

/**
 * String checks of the app's tools.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null and for the empty text. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
