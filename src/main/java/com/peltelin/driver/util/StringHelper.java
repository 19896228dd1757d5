/*
 * Null and zero-length text count as empty; whitespace-only text does not.
 */
package com.peltelin.driver.util;

/** Text checks of the toast helpers. */
final class StringHelper {
    private StringHelper() {
    }

    static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
