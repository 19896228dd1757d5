/*
 * Holds the locating session's callback types; LocationEvent carries the location SDK's reading as
 * a plain Object, which callers cast themselves.
 */
package com.didi.sdk.business.api;

/** Callbacks of the locating session: when it starts and stops, and each fix as an event. */
public final class LocationService {

    private LocationService() {
    }

    public interface LocateStateListener {
        void onLocateStart();

        void onLocateStop();
    }

    public interface LocationCallback {
        void onLocation(LocationEvent event);
    }

    /** A callback that does nothing until onLocation is overridden. */
    public static class LocationCallbackAdapter implements LocationCallback {
        /**
         * Extend and override onLocation; the base ignores every event.
         */
        @Override
        public void onLocation(LocationEvent event) {
        }
    }

    /** One fix; the payload is the location SDK's own object (a DIDILocation). */
    public static final class LocationEvent {
        /**
         * Set once and never checked, so it can hold anything, null included.
         */
        private final Object payload;

        public LocationEvent(Object payload) {
            this.payload = payload;
        }

        public Object getPayload() {
            return payload;
        }
    }
}
