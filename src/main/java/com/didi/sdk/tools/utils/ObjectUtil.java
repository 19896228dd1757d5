/*
 * Gives a named null check that compares the reference with null.
 */
package com.didi.sdk.tools.utils;

/** Null checks usable from Kotlin and Java alike. */
public final class ObjectUtil {
    private ObjectUtil() {
    }

    public static boolean isNull(Object o) {
        return o == null;
    }
}
