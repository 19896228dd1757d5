package com.peltelin.driver.util;

/** Text checks. */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Also counts the text "null" as empty, as servers send it for missing values. */
    public static boolean isEmptyString(String s) {
        return isEmpty(s) || "null".equalsIgnoreCase(s.trim());
    }

    public static String getString(android.content.Context context, int resId) {
        return context.getString(resId);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }
}
