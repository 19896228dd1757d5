/*
 * Wall-clock helpers built on System.currentTimeMillis, so values jump when the device clock
 * changes. nowSeconds truncates, so 1999 ms gives 1. formatCurrentTime treats null like empty and
 * builds a new SimpleDateFormat per call, using Locale.US and the device time zone.
 */
package com.peltelin.driver.util;

/** The wall clock of the app. */
public final class ClockUtils {
    private ClockUtils() {
    }

    /** Now, in milliseconds since the epoch. */
    public static long now() {
        return System.currentTimeMillis();
    }

    /** Now, in seconds since the epoch. */
    public static long nowSeconds() {
        return now() / 1000;
    }

    /** Now in the given date pattern; an empty pattern gives "yyyy-MM-dd HH:mm:ss". */
    public static String formatCurrentTime(String pattern) {
        String p = pattern == null || pattern.isEmpty() ? "yyyy-MM-dd HH:mm:ss" : pattern;
        return new java.text.SimpleDateFormat(p, java.util.Locale.US).format(new java.util.Date(now()));
    }
}
