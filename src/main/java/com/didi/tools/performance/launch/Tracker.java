/*
 * Measures how long each named activity lives using elapsedRealtime, so wall-clock changes don't
 * skew it; both maps are concurrent, so any thread may report.
 */
package com.didi.tools.performance.launch;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Launch measurement: notes when each activity of the launch was created, and how long it lived
 * once it is destroyed.
 */
public final class Tracker {

    private static final Map<String, Long> CREATED = new ConcurrentHashMap<>();
    private static final Map<String, Long> LIFETIMES = new ConcurrentHashMap<>();

    private Tracker() {
    }

    public static void onActivityCreate(String activityName) {
        CREATED.put(activityName, SystemClock.elapsedRealtime());
    }

    public static void onActivityDestroy(String activityName) {
        Long created = CREATED.remove(activityName);
        // A destroy with no recorded create is ignored; e.g. an activity created at 1000 and
        // destroyed at 4500 stores 3500 ms. Names are the keys, so a second create under the same
        // name restarts the timer.
        if (created != null) {
            LIFETIMES.put(activityName, SystemClock.elapsedRealtime() - created);
        }
    }
}
