package com.peltelin.driver.util;

/** The wall clock of the app. */
public final class ClockUtils {
    private ClockUtils() {
    }

    /** Now, in milliseconds since the epoch. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
