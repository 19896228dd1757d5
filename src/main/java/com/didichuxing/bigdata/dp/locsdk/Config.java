/*
 * Holds process-wide location settings in static volatile fields, so a value set on one thread is
 * seen by all others without locking; each getter and setter is a single read or write. By default
 * all permissions are required, the mode is NORMAL, fused locating is off and statistics are on.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** Process-wide settings of the location SDK. */
public class Config {
    /** Which permissions must be granted before locating. */
    public enum LocatePermissonStrategy {
        LOCATE_IF_ALL_PERMISSION_ALLOWED,
        LOCATE_IF_APP_PERMISSON_ALLOWED,
        LOCATE_IF_SYSTEM_PERMISSON_ALLOWED,
        LOCATE_INGORE_PERMISSION
    }

    public static volatile LocatePermissonStrategy sPermissionStrategy = LocatePermissonStrategy.LOCATE_IF_ALL_PERMISSION_ALLOWED;

    /** NORMAL keeps GPS on; SAVE_GPS_POWER lets GPS run at the asked interval. */
    public enum LocateMode {
        NORMAL,
        SAVE_GPS_POWER
    }

    /** The navigation's listener while navigation locating runs. */
    public static volatile DIDILocationListener mNaviLocListener;
    private static volatile LocateMode sLocateMode = LocateMode.NORMAL;
    /**
     * False by default, so fixes come from plain GPS until setUseFlp(true).
     */
    private static volatile boolean sUseFlp;
    private static volatile boolean sStatEnabled = true;

    public static LocateMode getLocateMode() {
        return sLocateMode;
    }

    public static void setLocateMode(LocateMode mode) {
        // A null mode is stored as given.
        sLocateMode = mode;
    }

    /** Whether fixes come from fused locating (FLPManager) rather than plain GPS. */
    public static boolean isUseFlp() {
        return sUseFlp;
    }

    public static void setUseFlp(boolean useFlp) {
        sUseFlp = useFlp;
    }

    public static boolean isStatEnabled() {
        return sStatEnabled;
    }
}
