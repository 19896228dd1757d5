/*
 * Null-or-empty checks, a resource string lookup and a colour span over a whole text.
 * isNullOrEmpty only calls isEmpty, and isEmptyString adds a trimmed check for the word null on
 * top of isEmpty.
 */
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
        // isEmpty runs first, so null never reaches trim(). For example, " NULL " trims to "NULL"
        // and counts as empty, while "" and null were already caught by isEmpty.
        return isEmpty(s) || "null".equalsIgnoreCase(s.trim());
    }

    public static String getString(android.content.Context context, int resId) {
        return context.getString(resId);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    /** The text in the given colour; null text gives an empty text. */
    public static CharSequence withColor(String text, int color) {
        android.text.SpannableString span = new android.text.SpannableString(text == null ? "" : text);
        span.setSpan(new android.text.style.ForegroundColorSpan(color), 0, span.length(),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
