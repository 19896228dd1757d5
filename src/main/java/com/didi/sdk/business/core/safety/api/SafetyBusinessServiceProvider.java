/*
 * Implemented elsewhere and reached through SafetyBusinessService. LocationProvider is immutable
 * and made only by its Builder. location sets x, y and mode together, activeRegionFullScreen turns
 * on the whole-screen flag, and build copies the builder's fields into a new LocationProvider.
 */
package com.didi.sdk.business.core.safety.api;

import android.app.Activity;

/** The safety business (trip sharing with trusted contacts, the trip-recording guard icon), found through the lookup. */
public interface SafetyBusinessServiceProvider {

    void shareTrips(Activity activity, String tripId);

    /** Shows the guard icon on {@code activity} at the place {@code location} gives. */
    void attach(Activity activity, GuardIcon.LocationProvider location);

    /** Takes the guard icon off {@code activity}. */
    void detach(Activity activity);

    /** The floating icon of trip recording. */
    interface GuardIcon {

        /**
         * Where the icon stands: x, y in window pixels and a mode (-1 the default place, -2 the
         * place the driver last dragged it to), and whether it may be dragged over the whole screen.
         */
        final class LocationProvider {
            public final int x;
            public final int y;
            public final int mode;
            public final boolean fullScreenRegion;

            /**
             * Package-private, so instances come only from Builder.build.
             */
            LocationProvider(Builder builder) {
                this.x = builder.x;
                this.y = builder.y;
                this.mode = builder.mode;
                this.fullScreenRegion = builder.fullScreenRegion;
            }

            public static final class Builder {
                int x;
                int y;
                /**
                 * Without a call to location, x and y stay 0 and mode stays -1, the default place.
                 */
                int mode = -1;
                boolean fullScreenRegion;

                /**
                 * For example, location(0, 0, -2) asks for the place the driver last dragged the
                 * icon to; x and y are still stored as given.
                 */
                public Builder location(int x, int y, int mode) {
                    this.x = x;
                    this.y = y;
                    this.mode = mode;
                    return this;
                }

                /**
                 * Once set, the flag cannot be cleared on this builder.
                 */
                public Builder activeRegionFullScreen() {
                    this.fullScreenRegion = true;
                    return this;
                }

                /**
                 * Each call makes a new immutable copy, so one builder can produce several
                 * providers.
                 */
                public LocationProvider build() {
                    return new LocationProvider(this);
                }
            }
        }
    }
}
