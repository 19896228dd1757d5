/*
 * Process-wide static navigation state on top of the inherited global fields: the setters write
 * the inherited car position and session key, and the extra public fields are counters, timestamps
 * and a position that other code reads and writes directly.
 */
package i3;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;

public class NaviGlobalState extends ba.NavigationGlobal {

    /**
     * Starts at (0, 0) rather than null, so readers need no null check before the first write.
     */
    public static LatLng lastBindPos4Wayout = new LatLng(0, 0);

    public static int chooseOldRouteTimes = 0;

    public static long carBindGpsTime4Wayout = 0;
    public static long carBindPhoneTime4Wayout = 0;
    public static long carindex4Wayout = 0;

    public static int toastBehavior = 0;

    public static int mainSideYaw = 0;
    public static int yawToCandidaRoute = 0;

    public static void setCarPos(LatLng gCarpos) {
        carpos = gCarpos;
    }

    public static String sysVersion = null;

    public static String getSysVersion() {
        // Cached after the first call as "A" followed by the OS version; the check is not
        // synchronized.
        if(sysVersion == null) {
            sysVersion = "A" + HWSystem.getOSVersion();
        }

        return sysVersion;
    }

    public static String getDriverId() {
        return driverId;
    }

    public static void setDriverId(String driverId) {
        NaviGlobalState.driverId = driverId;
    }

    public static void setSessionKey(String key) {
        sessionKey = key;
    }

    /**
     * Defaults to an empty string, so getDriverId returns "" rather than null until set.
     */
    public static String driverId = "";
    public static String mapVersion = "";

}
