/*
 * Formats a millisecond timestamp with a pattern. A new SimpleDateFormat on each call avoids
 * sharing an instance of that non-thread-safe class.
 */
package com.didi.sdk.tools.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as text. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** The moment (ms since 1970) in the given pattern, in the device's time zone. */
    public static String formatTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
