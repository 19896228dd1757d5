/*
 * Event tracking of the SDK: a sampling check, and two events that put their attributes into a map
 * under fixed names.
 */
package com.didichuxing.bigdata.dp.locsdk;

import java.util.Random;

/** Sampling of the location SDK's event tracking. */
public class OmegaUtils {
    private static final Random RANDOM = new Random();

    /** True for about {@code percent} of the calls (0 none, 100 all). */
    public static boolean shouldTrack(int percent) {
        // nextInt(100) gives 0 to 99, so percent 30 passes for 0 to 29, i.e. 30 in 100; zero or
        // below never passes, 100 or more always does.
        return RANDOM.nextInt(100) < percent;
    }

    /** Two consecutive unified fixes further apart than the stuck threshold. */
    public static void trackGpsStuck(double distance, long interval, String fromProvider, String toProvider) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("distance", distance);
        attrs.put("interval", interval);
        attrs.put("from", fromProvider);
        attrs.put("to", toProvider);
        // distance and interval are passed as the caller measured them, with no unit conversion
        // here.
        com.didichuxing.omega.sdk.Omega.trackEvent("locsdk_gps_stuck", attrs);
    }

    /** The system's GPS fix is newer than the last unified fix (-1: none), i.e. fixes are not handed on. */
    public static void reportInterruption(long systemTime, long locationTime) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("sys_time", systemTime);
        attrs.put("loc_time", locationTime);
        com.didichuxing.omega.sdk.Omega.trackEvent("locsdk_loc_interruption", attrs);
    }
}
