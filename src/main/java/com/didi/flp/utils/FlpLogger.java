/*
 * Forwards location log lines to LogUtils.log, which picks the sink; only the Wi-Fi variant builds
 * its own line.
 */
package com.didi.flp.utils;

import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

/** The data center's log lines, written through LogUtils. */
public final class FlpLogger {
    private FlpLogger() {
    }

    public static void log(String msg) {
        LogUtils.log(msg);
    }

    public static void logGpsUpdate(String line) {
        LogUtils.log(line);
    }

    /** One line per Wi-Fi fix handed to the engine, with the engine's answer code. */
    public static void logWifiLocation(DidiWifiLocation location, int code) {
        // Code 0 gives "[updateWifiToJNI] => 0," followed by the location's string form, or "null"
        // for a null location.
        LogUtils.log("[updateWifiToJNI] => " + code + ',' + location);
    }
}
