/*
 * sync stores server time minus device time, and currentTimeMillis adds it back. Server 1000 at
 * device 400 gives an offset of 600, so device 500 reads 1100; before any sync the offset is 0.
 */
package com.didichuxing.tracklib.component.http;

/** The time the tracker goes by: the device clock corrected by the offset to the server's time. */
public final class NetworkTime {
    private static volatile long offsetMillis;

    private NetworkTime() {
    }

    /** Sets the server's time (ms) as it was at this moment. */
    public static void sync(long serverMillis) {
        offsetMillis = serverMillis - System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }
}
