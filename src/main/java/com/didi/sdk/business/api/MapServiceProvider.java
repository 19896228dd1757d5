package com.didi.sdk.business.api;

/** The map service of the app. */
public interface MapServiceProvider {

    /** Where a navigation goes. */
    class NavInfo {
        public Poi endPoi;
    }

    /** A place on the map. */
    class Poi {
        public String name;
        public double latitude;
        public double longitude;
    }
}
