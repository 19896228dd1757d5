/*
 * Wraps the name of the coordinate system the positions use.
 */
package com.didichuxing.tracklib;

/** The coordinate system of the fixes (e.g. "wgs84", "gcj02"). */
public class GPSCoordinate {
    private final String value;

    public GPSCoordinate(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
