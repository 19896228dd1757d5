/*
 * Static helpers that shift the timestamp of each fix type the SDK handles by one shared offset,
 * in place. Example: with an offset of 1500, a fix at 1,000,000 ms becomes 1,001,500.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;

/** Moves fix times by the offset of network time to the phone's clock (0 until an NTP offset is set). */
public class LocNTPHelper {
    /**
     * Volatile so a value set on one thread is seen by others; added as is, so a negative offset
     * moves times back, and adjusting the same object twice adds it twice.
     */
    public static volatile long ntpOffsetMs;

    public static void adjustLocationTime(Location location) {
        location.setTime(location.getTime() + ntpOffsetMs);
    }

    public static void adjustDLocationTime(DLocation location) {
        location.setTime(location.getTime() + ntpOffsetMs);
    }

    public static void adjustFlpLocationTime(FLPLocation location) {
        location.time += ntpOffsetMs;
    }

    public static void correctTimestamp(com.didichuxing.bigdata.dp.locsdk.LocData locData) {
        locData.timestamp += ntpOffsetMs;
    }
}
