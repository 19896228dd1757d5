/*
 * Remembers the last location passed to update, together with the call stack that supplied it and
 * the time of the call. isExpired tells whether that record is older than 30 seconds.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import androidx.annotation.Nullable;

public class DIDILocFraudCheckHelper {
    public static final long UPDATE_DETAL_TIME = 30000L;
    public Location lastLocation;
    public StackTraceElement[] lastStackTrace;
    public long lastUpdateTime;

    private DIDILocFraudCheckHelper() {
    }

    public static class SingletonHolder {
        public static final DIDILocFraudCheckHelper INSTANCE = new DIDILocFraudCheckHelper();

        private SingletonHolder() {
        }
    }

    public static DIDILocFraudCheckHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Nullable
    public Location getLastLocation() {
        return lastLocation;
    }

    public void update(StackTraceElement[] stackTrace, Location location) {
        lastStackTrace = stackTrace;
        lastLocation = location;
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Before any update lastUpdateTime is 0, so this is true; after an update at 100000 ms it
     * stays false through 130000 and turns true at 130001.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - lastUpdateTime > UPDATE_DETAL_TIME;
    }

    @Nullable
    public StackTraceElement[] getLastStackTrace() {
        return lastStackTrace;
    }

}
