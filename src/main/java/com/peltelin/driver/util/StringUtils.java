/*
 * Text checks on any CharSequence that accept null: emptiness, whitespace-only content and
 * equality.
 */
package com.peltelin.driver.util;

/** Text checks. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence s) {
        if (s == null) return true;
        // The loop stops at the first character that is not whitespace. So "" and " \t" give true,
        // and " a " gives false at index 1.
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) return false;
        }
        return true;
    }

    /** True when both are null or both hold the same text. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
