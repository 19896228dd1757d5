/*
 * These checks are null-safe. isNumeric accepts only ASCII digits, so "-1", "1.5", " 1" and an
 * empty string all give false.
 */
package com.didi.sdk.util;

/** String checks of the picker and dialog code. */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True for a non-empty run of the digits 0-9. */
    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }
}
