package com.didi.sdk.business.api;

/** The map service of the app. */
public interface MapServiceProvider {

    /** A place on the map. */
    class Poi {
        public String name;
        public double latitude;
        public double longitude;
    }
}
