/*
 * Offers an empty check in which text made only of spaces is not empty.
 */
package com.didi.sdk.tools.utils;

/** String checks used by TextUtil. */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null or zero-length text. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
