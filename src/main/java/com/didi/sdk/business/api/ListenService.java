/*
 * Holds only the listen Status enum; its ordinals run IDLE 0, STARTING 1, LISTENING 2.
 */
package com.didi.sdk.business.api;

/** The listening for orders in listen mode. */
public interface ListenService {

    enum Status {
        /** Not listening. */
        IDLE,
        /** Asking the server to start. */
        STARTING,
        /** Listening in the mode the server gave. */
        LISTENING
    }
}
