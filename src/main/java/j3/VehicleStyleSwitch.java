/*
 * Picks one of six vehicle marker styles from incoming fixes and from tunnel and weak-signal
 * flags. onLocationUpdate, setGpsWeak, setInTunnel and setInTunnel100 update the shared flags and
 * counters, then call selectState. They do this at once when the minimum switch interval has
 * passed, or later through one pending main-thread runnable. selectState ranks the inputs in a
 * fixed order, and enterState runs the chosen state's enter only when the style changes, then
 * stamps the change time that gates the next switch.
 */
package j3;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import ba.NaviLocation;
import ba.NavigationEngine;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import i3.NaviEngine;
import i3.NaviMapView;

public class VehicleStyleSwitch {
    public  NaviLocation currentLocation;
    public long lastLocationTime;
    public  final NaviMapView naviContext;
    public  final NaviEngine naviEngine;
    /**
     * -1 matches no style constant, so the first enterState call always runs.
     */
    public int state = -1;
    public NavigationEngine.NavigationListener listener;
    public  final VehicleStyleState normalState;
    public  final VehicleStyleState vdrState;
    public  final VehicleStyleState gpsWeakState;
    public  final VehicleStyleState tunnel100State;
    public  final VehicleStyleState beiDouState;
    public  final VehicleStyleState vdrLowAccuracyState;
    public long stateChangeTime = 0;
    public boolean inTunnel = false;
    public boolean tunnel100 = false;
    /**
     * Counts consecutive dead-reckoning fixes and is only updated when apolloEnabled is false;
     * vdrLowCount plays the same role when it is true.
     */
    public int vdrCount;

    public boolean gpsWeak = false;
    public int vdrCountThreshold;
    public static final int VEHICLE_STYLE_NORMAL = 0;
    public static final int VEHICLE_STYLE_VDR = 1;
    public static final int VEHICLE_STYLE_GPSWEAK = 2;
    public static final int VEHICLE_STYLE_NORMAL_BEIDOU = 3;
    public static final int VEHICLE_STYLE_TUNNEL_100 = 4;
    public static final int VEHICLE_STYLE_VDR_LOW_ACCURACY = 5;
    public static final String TAG = "LocationSwitchState";
    public int switchIntervalSeconds;
    public boolean apolloEnabled = false;
    public int vdrLowCount;
    public int lowAccuracyThreshold = 50;
    /**
     * Bound to the main looper, so the delayed selectState runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keeps at most one delayed task pending. It is cleared when the task runs or is cancelled.
     */
    public boolean delayScheduled = false;
    public Runnable delayedSwitchTask = new Runnable() {
        @Override
        public void run() {
            log("runnable");
            delayScheduled = false;
            selectState();
        }
    };

    public final void cancelDelayedSwitch() {
        delayScheduled = false;
        handler.removeCallbacks(delayedSwitchTask);
    }

    public final void scheduleDelayedSwitch(long delayMs) {
        delayScheduled = true;
        handler.postDelayed(delayedSwitchTask, delayMs);
    }

    // Remaining time until the minimum switch interval has passed since the last state change
    public final long computeDelay() {
        long delay = switchIntervalSeconds * 1000L - (HWSystem.currentTime() - stateChangeTime);
        // For example, interval 3 and 1,200 ms since the change gives 1,800 ms; once the interval
        // has passed it clamps to 0.
        return delay <= 0 ? 0 : delay;
    }

    public final boolean isVdrLowCountReached() {
        return vdrLowCount >= vdrCountThreshold;
    }

    public final boolean isVdrCountReached() {
        return vdrCount >= vdrCountThreshold;
    }

    public void setListener(NavigationEngine.NavigationListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public NavigationEngine.NavigationListener getListener() {
        return listener;
    }

    public NaviMapView getNaviContext() {
        return naviContext;
    }

    public NaviEngine getNaviEngine() {
        return naviEngine;
    }

    public n3.NaviFlag getNaviFlag() {
        return naviEngine.getNaviFlag();
    }

    public VehicleStyleSwitch(NaviMapView naviContext, NaviEngine naviEngine, NavigationEngine.NavigationListener listener) {
        this.naviContext = naviContext;
        this.naviEngine = naviEngine;
        this.listener = listener;
        // Runs before the states are built, so thresholds are set before any enter call. No shown
        // code calls it again.
        loadConfig();
        normalState = new NormalState(this);
        beiDouState = new BeiDouState(this);
        gpsWeakState = new GpsWeakState(this);
        vdrState = new VdrState(this);
        tunnel100State = new Tunnel100State(this);
        vdrLowAccuracyState = new VdrLowAccuracyState(this);
    }

    public final void selectState() {
        // Priority order: weak signal, then 100 tunnel, then the dead-reckoning styles, then
        // BeiDou or normal.
        if (gpsWeak) {
            enterState(VEHICLE_STYLE_GPSWEAK, gpsWeakState);
        } else if (tunnel100) {
            enterState(VEHICLE_STYLE_TUNNEL_100, tunnel100State);
        } else {
            // With apolloEnabled, inTunnel and vdrCount are ignored. If the low count is not
            // reached, control falls through to the BeiDou/normal choice.
            if (apolloEnabled) {
                if (isVdrLowCountReached()) {
                    enterState(VEHICLE_STYLE_VDR_LOW_ACCURACY, vdrLowAccuracyState);
                    return;
                }
            } else if (inTunnel || isVdrCountReached()) {
                enterState(VEHICLE_STYLE_VDR, vdrState);
                return;
            }
            if (currentLocation != null && currentLocation.isBeiDou) {
                enterState(VEHICLE_STYLE_NORMAL_BEIDOU, beiDouState);
            } else {
                enterState(VEHICLE_STYLE_NORMAL, normalState);
            }
        }
    }

    public final void enterState(int newState, @NonNull VehicleStyleState target) {
        // A repeat of the current style does nothing and does not refresh stateChangeTime.
        if (newState == this.state) {
            return;
        }
        log("enterSwitch--state:" + newState);
        // Must run before state is updated, because it checks the style being left.
        clearVdrVoice();
        target.enter();
        this.state = newState;
        stateChangeTime = HWSystem.currentTime();
    }

    public final void clearVdrVoice() {
        if (VEHICLE_STYLE_VDR == state || VEHICLE_STYLE_TUNNEL_100 == state || VEHICLE_STYLE_VDR_LOW_ACCURACY == state) {
            log("clearLastVoice vdr");
            getNaviEngine()
                    .clearLastVoice(1);
        }
    }

    public final boolean isAccurateLocation(NaviLocation location) {
        // True for a dead-reckoning or inertial fix whose accuracy value is at least the
        // threshold. For example, with threshold 50, accuracy 80 counts and 30 resets the count.
        return isVdrSource(location.getSource()) && location.getAccuracy() >= lowAccuracyThreshold;
    }

    public final void resetVdrCount() {
        vdrCount = 0;
    }

    public final boolean isVdrSource(String source) {
        // The source must be non-null, since equals is called on it.
        return source.equals(DIDILocation.SOURCE_FLP_VDR) || source.equals(
                DIDILocation.SOURCE_FLP_INERTIAL);
    }

    public final void loadConfig() {
        // The arguments 5 and 3 are passed to the config getters as defaults.
        vdrCountThreshold =
                com.didi.hawiinav.common.utils.ApolloHawaii.getVdrCount(5);
        switchIntervalSeconds =
                com.didi.hawiinav.common.utils.ApolloHawaii.getSwitchInterval(3);
        apolloEnabled = com.didi.hawiinav.common.utils.ApolloHawaii.isVehicleStyleEnabled();
        lowAccuracyThreshold =
                com.didi.hawiinav.common.utils.ApolloHawaii.getLowAccuracy();
        log("apollo--:" + vdrCountThreshold + " " +
                switchIntervalSeconds + " " + apolloEnabled + " "
                + lowAccuracyThreshold);
    }

    public void setGpsWeak(boolean isGPSWeak) {
        log("setGpsWeak:" + isGPSWeak + " isCanSwitch:" +
                canSwitch());
        // The flag is stored even when switching is blocked, so the delayed task picks it up
        // later.
        this.gpsWeak = isGPSWeak;
        if (canSwitch()) {
            cancelDelayedSwitch();
            selectState();
        } else {
            if (!delayScheduled) {
                // For example, with interval 3, after 2,500 ms canSwitch sees 2 < 3, so the task
                // is scheduled for 500 ms.
                scheduleDelayedSwitch(computeDelay());
            }
        }
    }

    public void onLocationUpdate(@NonNull NaviLocation location) {
        lastLocationTime = HWSystem.currentTime();
        currentLocation = location;
        log(location.toString());
        if (apolloEnabled) {
            // Counters track consecutive matching fixes. Any other fix resets them, so with
            // threshold 5 the VDR style needs five matching fixes in a row.
            if (isAccurateLocation(location)) {
                vdrLowCount++;
            } else {
                vdrLowCount = 0;
            }
        } else {
            if (isVdrSource(location.source)) {
                vdrCount++;
            } else {
                resetVdrCount();
            }
        }
        log("updateLocation:" + canSwitch() + " isGPSWeak:" + gpsWeak +
                " mIsTunnel:" + inTunnel + " mIsTunnel100:" + tunnel100 + " VDRCount:" + vdrCount + ", isBedou:" + location.isBeiDou + ", vdrLowCount:" + vdrLowCount);
        if (canSwitch()) {
            cancelDelayedSwitch();
            selectState();
        } else {
            if (!delayScheduled) {
                scheduleDelayedSwitch(computeDelay());
            }
        }
    }

    public final boolean canSwitch() {
        // A stateChangeTime of 0 means no style has been entered yet, so the first switch is never
        // delayed.
        return stateChangeTime <= 0 || ((HWSystem.currentTime() - stateChangeTime) / 1000L >= switchIntervalSeconds);
    }

    public final void log(String msg) {
        HWLog.d(TAG, msg);
    }

    public void reset() {
        log("exit");
        cancelDelayedSwitch();
        // Back to -1 so the next selection re-runs enter even for the same style. The tunnel flags
        // and stateChangeTime are kept.
        state = -1;
        gpsWeak = false;
        vdrCount = 0;
        vdrLowCount = 0;
    }

    public void setInTunnel(boolean isTunnel) {
        log("setInTunnel:" + isTunnel + " current:" + this.inTunnel + " canSwitch:" + canSwitch() + " VDRCount:" + vdrCount);
        if (this.inTunnel == isTunnel) {
            return;
        }
        this.inTunnel = isTunnel;
        // While in the 100 tunnel only the flag is recorded; that style already outranks the plain
        // tunnel.
        if (tunnel100) {
            return;
        }
        // Only entering a tunnel forces an immediate selection that skips the interval. Leaving
        // one waits for the next location update or flag change.
        if (isTunnel) {
            cancelDelayedSwitch();
            selectState();
        }
    }

    public void setInTunnel100(boolean isTunnel100) {
        log("setInTunnel100:" + isTunnel100 + " current:" + this.tunnel100 + " canSwitch:" + canSwitch() + " VDRCount:" + vdrCount);
        if (this.tunnel100 == isTunnel100) {
            return;
        }
        this.tunnel100 = isTunnel100;
        // Leaving the 100 tunnel triggers no selection; the style changes on the next update.
        if (isTunnel100) {
            cancelDelayedSwitch();
            selectState();
        }
    }
}
