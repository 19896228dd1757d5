/*
 * Checks for text and collections that accept null, plus a resource lookup that gives "" when
 * there is no context.
 */
package com.peltelin.driver.util;

import android.content.Context;

import java.util.Collection;

/** Text checks of the serving pages. */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(Collection<?> c) {
        // Both null and an empty collection give false; a collection with one element gives true.
        return c != null && !c.isEmpty();
    }

    /** True when both are null or both hold the same text. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The string {@code res}; "" without a context. */
    public static String getString(Context context, int res) {
        return context == null ? "" : context.getString(res);
    }
}
