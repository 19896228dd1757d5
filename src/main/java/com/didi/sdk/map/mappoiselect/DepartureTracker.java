/*
 * Keeps one shared wall-clock timestamp, in milliseconds, of when a page's first departure was
 * marked.
 */
package com.didi.sdk.map.mappoiselect;

/** The departure flow's tracking state: when the first departure of a page was set. */
public class DepartureTracker {
    private static final DepartureTracker INSTANCE = new DepartureTracker();

    public long firstDepartureTime;

    public static DepartureTracker getInstance() {
        return INSTANCE;
    }

    public void markFirstDeparture() {
        // Each call overwrites the value, which stays 0 until the first call.
        firstDepartureTime = System.currentTimeMillis();
    }
}
