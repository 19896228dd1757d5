/*
 * Pairs a system fix with the phone's time it arrived.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

/** A fix of Android's location manager with the local time it arrived at. */
public class OSLocationWrapper {
    private final Location location;
    private final long localTime;

    public OSLocationWrapper(Location location, long localTime) {
        this.location = location;
        this.localTime = localTime;
    }

    public Location getLocation() {
        return location;
    }

    public long getLocalTime() {
        return localTime;
    }

    /** The fix's own time. */
    public long getTime() {
        // Needs a non-null location; getLocation returns whatever the constructor was given.
        return getLocation().getTime();
    }

    /** The phone's time the fix arrived. */
    public long getTimestamp() {
        return getLocalTime();
    }
}
