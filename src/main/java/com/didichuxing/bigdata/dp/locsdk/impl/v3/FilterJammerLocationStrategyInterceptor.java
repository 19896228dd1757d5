/*
 * Once started, listens to the unified fix stream and compares each fix with the last accepted
 * one. The reference fix moves only on plausible fixes, so after a jump each new fix is measured
 * against the last good one over a growing interval until the implied speed falls to MAX_SPEED or
 * below. reset unhooks the listener and clears both the reference and the flag.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

/**
 * Watches the unified fixes for signs of GPS jamming: a fix that lies further from the last one
 * than a car can go in the time between them (MAX_SPEED) marks the signal as jammed until a
 * plausible fix follows.
 */
public class FilterJammerLocationStrategyInterceptor implements LocationUpdateInternalListener {
    static final double MAX_SPEED = 100; // m/s
    private static volatile FilterJammerLocationStrategyInterceptor instance;
    private DIDILocation last;
    private volatile boolean jamming;

    public static FilterJammerLocationStrategyInterceptor getInstance(Context context) {
        if (instance == null) {
            synchronized (FilterJammerLocationStrategyInterceptor.class) {
                if (instance == null) {
                    instance = new FilterJammerLocationStrategyInterceptor();
                }
            }
        }
        return instance;
    }

    public boolean isJamming() {
        return jamming;
    }

    public void start() {
        GPSFLPUnifier.getInstance().addExtraListener(this);
    }

    public synchronized void reset() {
        GPSFLPUnifier.getInstance().removeExtraListener(this);
        last = null;
        jamming = false;
    }

    @Override
    public synchronized void onLocationChanged(DIDILocation location, long code) {
        if (last != null) {
            // Elapsed time is floored at 1 ms so the division never uses zero. For example, 300 m
            // in 2000 ms is 150 m/s, above 100, so jamming is set and the reference stays put.
            double seconds = Math.max(1, location.getElapsedRealtime() - last.getElapsedRealtime()) / 1000.0;
            jamming = last.distanceTo(location) / seconds > MAX_SPEED;
        }
        if (!jamming) {
            last = location;
        }
    }

    @Override
    public void onLocationError(ErrInfo errInfo, long code) {
    }
}
