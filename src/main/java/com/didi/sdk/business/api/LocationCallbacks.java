/*
 * Holds the reading type and listener that LocationProvider.addListener takes. LocationInfo is
 * immutable, its three values set at construction, and SimpleLocationListener lets a caller
 * override only what it needs.
 */
package com.didi.sdk.business.api;

/** Listeners of the app's location provider and the fix they are handed. */
public final class LocationCallbacks {

    private LocationCallbacks() {
    }

    /** A fix as the provider hands it on. */
    public static final class LocationInfo {
        private final double lat;
        private final double lng;
        private final boolean gps;

        /**
         * Stores the values as given, without range checks.
         */
        public LocationInfo(double lat, double lng, boolean gps) {
            this.lat = lat;
            this.lng = lng;
            this.gps = gps;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        /** True when the fix came from the satellites rather than the network. */
        public boolean isGps() {
            return gps;
        }
    }

    public interface LocationListener {
        void onLocationChanged(LocationInfo location);
    }

    /** A listener that does nothing until a method is overridden. */
    public static class SimpleLocationListener implements LocationListener {
        /**
         * Subclass and override to receive readings; left as is, every reading is ignored.
         */
        @Override
        public void onLocationChanged(LocationInfo location) {
        }
    }
}
