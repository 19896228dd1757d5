/*
 * getFlavor always returns the constant 200, and the private constructor keeps the class from
 * being instantiated.
 */
package com.didi.sdk.business.core.locationreport;

/** How this build's location report reads the track cache: how many cached tracks one report loads. */
public final class LocationReportFlavor {
    public static final long TRACKS_PER_REPORT = 200L;

    private LocationReportFlavor() {
    }

    public static long getFlavor() {
        return TRACKS_PER_REPORT;
    }
}
