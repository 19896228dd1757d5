/*
 * Gives the default zone's current offset from UTC in whole minutes, as text.
 */
package com.didi.sdk.tools.utils;

import java.util.TimeZone;

public class TimeZoneUtils {

    /** The default zone's offset from UTC now, in minutes, as text (e.g. "480"). */
    public static String getTimeZoneOffset() {
        // getOffset includes daylight saving at this moment, and -18000000 ms gives "-300".
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
    }
}
