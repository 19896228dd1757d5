/*
 * Holds Geo.LatLng, a latitude and longitude pair fixed in its constructor; no range is checked,
 * so any double is kept.
 */
package com.didi.sdk.business.api;

/** Geographic values of the business API. */
public final class Geo {
    /** A coordinate. */
    public static class LatLng {
        public final double latitude;
        public final double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
