/*
 * Types of the location service with no logic of their own: the app's view of a location reading,
 * an immutable LatLng, a cached-position source, and the start and stop listener.
 */
package com.didi.sdk.business.api;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The types of the app's location service: a fix as the app reads it, and the locate start/stop listeners. */
public interface LocationApi {

    /** How a fix was located: 1 network, 2 cell, 4 GPS (the location service's mapping). */
    @IntDef({1, 2, 4})
    @Retention(RetentionPolicy.SOURCE)
    @interface LocationType {
    }

    /** One fix as the app reads it. */
    interface LocationInfo {
        float getAccuracy();

        double getAltitude();

        float getBearing();

        double getLatitude();

        double getLongitude();

        String getProvider();

        float getSpeed();

        long getTime();

        boolean isGps();

        /** The location SDK's own object behind this fix. */
        @NonNull
        Object getOriginal();

        String getAddress();

        /**
         * Source-retained IntDef: lint checks the value against 1, 2 and 4, but at run time any
         * int can come back.
         */
        @LocationType
        int getLocationType();

        long getLocalTime();
    }

    /** A position the locate manager puts in place of each fix while it holds one. */
    interface CachedLocationRef {
        LatLng get();
    }

    /**
     * A type of its own, apart from Geo.LatLng; no conversion between the two is defined here.
     */
    final class LatLng {
        public final double latitude;
        public final double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** Told when the location service starts and stops locating; registered through the lookup or added at run time. */
    interface LocateStatusListener {
        /**
         * Same pair of methods as LocationService.LocateStateListener, but a distinct type; one
         * object must implement both to be passed as either.
         */
        void onLocateStart();

        void onLocateStop();
    }
}
