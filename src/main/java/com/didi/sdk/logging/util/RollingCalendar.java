/*
 * Computes day boundaries in the default time zone for rolling log files. It counts the midnights
 * between two times, shifts a date by whole days, and finds the next midnight.
 */
package com.didi.sdk.logging.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Daily periods in local time: log files roll at midnight.
 */
public class RollingCalendar {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * A fresh Calendar on each call, so instances share no mutable state.
     */
    private static Calendar startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Number of period starts passed going from start to end (0 within the same day). */
    public long periodsBetween(long start, long end) {
        // Reversed arguments give the negated count: times two days apart in reverse order give
        // -2.
        if (start > end) {
            return -periodsBetween(end, start);
        }
        // Both times are floored to midnight first, so 23:59 to 00:01 the next day counts 1, while
        // 00:01 to 23:59 on the same day counts 0.
        long a = startOfDay(start).getTimeInMillis();
        long b = startOfDay(end).getTimeInMillis();
        // Rounded so that days of 23 or 25 hours still count as one.
        return Math.round((b - a) / (double) DAY_MILLIS);
    }

    /** The same time of day, the given number of periods away (negative: earlier). */
    public Date getRelativeDate(Date now, int periods) {
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        // Calendar adds calendar days, keeping the local time of day across daylight-saving
        // changes.
        c.add(Calendar.DAY_OF_MONTH, periods);
        return c.getTime();
    }

    /** Start of the period after the one holding the given date. */
    public long getNextRollTime(Date date) {
        Calendar c = startOfDay(date.getTime());
        // Adds a calendar day rather than 24 hours, so the result is the next local midnight even
        // on a 23- or 25-hour day.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }
}
