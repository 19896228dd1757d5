/*
 * Detects large jumps between consecutive location fixes. Each fix from GPSFLPUnifier is posted to
 * ThreadDispatcher and compared with the previously remembered one. When the distance exceeds the
 * threshold, an event is tracked with the distance, the elapsed-time gap and both providers. start
 * and stop are gated by a remote flag read once at class load. stop also clears the remembered
 * fix, so a later session does not compare across the gap.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;

public class DIDIGpsStuckStatHelper {

    public static final boolean STUCK_STAT_ENABLED = ApolloProxy.getInstance().isGpsStuckStatEnabled();

    public static class InstanceHolder {
        public static final DIDIGpsStuckStatHelper INSTANCE = new DIDIGpsStuckStatHelper();

        private InstanceHolder() {
        }
    }

    public static DIDIGpsStuckStatHelper getInstance() {
        return DIDIGpsStuckStatHelper.InstanceHolder.INSTANCE;
    }

    // 最新已接收到的定位
    public DIDILocation lastLocation = null;

    /**
     * Example: fixes 80 apart are reported with distance 80, while fixes 40 apart are not.
     */
    public static final int STUCK_DISTANCE_THRESHOLD = 65;

    public DIDIGpsStuckStatHelper() {
    }

    public final void processLocation(final DIDILocation location) {
        if (location == null) {
            return;
        }

        // While stats are disabled lastLocation is not updated either, so the first comparison
        // after re-enabling uses the older fix.
        if (!Config.isStatEnabled()) {
            return;
        }

        // 相邻两次定位距离超过阈值时上报卡顿
        if (null != lastLocation) {
            double distance = lastLocation.distanceTo(location);
            if (distance > STUCK_DISTANCE_THRESHOLD) {
                OmegaUtils.trackGpsStuck(distance,
                        location.getElapsedRealtime() - lastLocation.getElapsedRealtime(),
                        lastLocation.getProvider(),
                        location.getProvider());
            }
        }
        // The fix is remembered whether or not a jump was reported.
        lastLocation = location;
    }

    public final void clearLastLocation() {
        lastLocation = null;
    }

    public LocationUpdateInternalListener listener = new LocationUpdateInternalListener() {
        @Override
        public void onLocationError(ErrInfo errInfo, long code) {

        }

        @Override
        public void onLocationChanged(final DIDILocation location, long code) {
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    processLocation(location);
                }
            });
        }
    };

    public void start() {
        if (!STUCK_STAT_ENABLED) {
            return;
        }

        GPSFLPUnifier.getInstance().addListener(listener);
    }

    public void stop() {
        if (!STUCK_STAT_ENABLED) {
            return;
        }

        GPSFLPUnifier.getInstance().removeListener(listener);
        // Clearing goes through the same dispatcher as processLocation instead of setting the
        // field directly.
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                clearLastLocation();
            }
        });
    }
}
