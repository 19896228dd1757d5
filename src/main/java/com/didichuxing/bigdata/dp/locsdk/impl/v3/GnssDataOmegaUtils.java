/*
 * Static counters and constants for sampling GNSS-interruption telemetry: a 15-minute window, an
 * expected count of 900, and a resettable real count.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

public class GnssDataOmegaUtils {

    public static final long OG_UPLOAD_SAMPLE_TIME_MS = 15 * 60 * 1000;
    public static final String OG_GNSS_INTERRUPTION = "pub_sensor_interruption_bt";

    public static long lastOmegaUploadTime = 0;
    public static int gnssExpectNumber = 60*15;
    public static int gnssRealNumber = 0;

    public static void resetGnssRealNumber()
    {
        gnssRealNumber = 0;
    }
}
