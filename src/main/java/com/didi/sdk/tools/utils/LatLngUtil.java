/*
 * Accepts a coordinate pair only when both values lie in their inclusive ranges and the pair is
 * not (0, 0).
 */
package com.didi.sdk.tools.utils;

/** Checks of map coordinates. */
public final class LatLngUtil {

    private LatLngUtil() {
    }

    /** Within the earth's ranges, and not the unset point (0, 0). */
    public static boolean isValidLatLng(double latitude, double longitude) {
        // (0, 10) and (90, 180) pass; a NaN fails every comparison and gives false.
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180
                && !(latitude == 0 && longitude == 0);
    }
}
