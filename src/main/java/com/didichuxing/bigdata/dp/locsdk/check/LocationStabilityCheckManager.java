/*
 * Remembers the last driver state it was given and logs each change from the previous state, but
 * only while started. The state is stored even when stopped, so the first change after start() is
 * compared against it; -1 means no state has arrived yet.
 */
package com.didichuxing.bigdata.dp.locsdk.check;

import com.didichuxing.bigdata.dp.locsdk.LogHelper;

/** Watches locating while FLP runs, with the driver's state it is told. */
public class LocationStabilityCheckManager {
    public static final LocationStabilityCheckManager INSTANCE = new LocationStabilityCheckManager();
    private volatile boolean running;
    private volatile int driverState = -1;

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void onDriverStateChanged(int state) {
        if (running && state != driverState) {
            LogHelper.log("stability check: driver state " + driverState + " -> " + state);
        }
        driverState = state;
    }
}
