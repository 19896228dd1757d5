/*
 * Static counters under the class lock: onLocationOut counts fixes and stamps the first one's
 * time, report logs the count and the time since that first fix, and clear starts a new count.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.LogHelper;

/** Counts the fixes handed to the navigation's listener; reported when navigation locating stops. */
public class LocOutToNavOmegaUtils {
    private static int count;
    private static long firstTime;

    public static synchronized void onLocationOut() {
        // Post-increment: only the step from 0 to 1 stamps firstTime, so the span runs from the
        // first fix after a clear.
        if (count++ == 0) {
            firstTime = System.currentTimeMillis();
        }
    }

    public static synchronized void report() {
        // With no fixes the span is logged as 0, not as time since a stale stamp.
        LogHelper.log("loc out to nav: " + count + " fixes in " + (count == 0 ? 0 : System.currentTimeMillis() - firstTime) + "ms");
    }

    public static synchronized void clear() {
        count = 0;
    }
}
