/*
 * Answers location permission questions for the SDK. An app-set switch is stored as a tri-state
 * Boolean in one shared instance; null counts as on. getPermissionStatus gives a go/no-go that the
 * switch can override, while getPermissionCode reports every condition as bits whatever the switch
 * says.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

/**
 * The location permission checks of the SDK and its permission switch: while the switch is off
 * (set by the app) the SDK does not check the permissions.
 */
public class PermissionSwitchUtils {
    /** Bits of the permission code: app permission missing, system location switch off, switch off. */
    public static final int CODE_APP_DENIED = 1;
    public static final int CODE_SYSTEM_OFF = 2;
    public static final int CODE_SWITCH_OFF = 4;

    private static final PermissionSwitchUtils INSTANCE = new PermissionSwitchUtils();
    /**
     * Volatile so a setting from one thread is seen at once by the checks; null means never set.
     */
    private volatile Boolean permissionSwitch;

    public static PermissionSwitchUtils getInstance() {
        return INSTANCE;
    }

    public void setPermissionSwitch(boolean enable) {
        permissionSwitch = enable;
    }

    /** Back to the default: switched on. */
    public void resetPermissionSwitch() {
        permissionSwitch = null;
    }

    public boolean isPermissionSwitchOn(Context context) {
        // The context is not used.
        return permissionSwitch == null || permissionSwitch;
    }

    /** Whether the app holds fine or coarse location permission. */
    public boolean checkAppPermission(Context context) {
        return context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the system's location switch is off (the callers read true as blocking). */
    public boolean checkSystemPermission(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A null manager also counts as off.
        return manager == null || !manager.isLocationEnabled();
    }

    /** Whether the system's location switch is off. */
    public boolean isLocationSwitchOff(Context context) {
        return checkSystemPermission(context);
    }

    /** 0 when locating may go on: the switch is off, or the permission is held and location is on; else 1. */
    public int getPermissionStatus(Context context) {
        if (!isPermissionSwitchOn(context)) {
            return 0;
        }
        // Example: permission held and location on gives 0; either condition missing gives 1.
        return checkAppPermission(context) && !checkSystemPermission(context) ? 0 : 1;
    }

    /** The CODE_ bits that apply now. */
    public static int getPermissionCode(Context context) {
        PermissionSwitchUtils utils = getInstance();
        // Example: permission missing and switch off gives 1 | 4 = 5, with location on.
        int code = 0;
        if (!utils.checkAppPermission(context)) {
            code |= CODE_APP_DENIED;
        }
        if (utils.checkSystemPermission(context)) {
            code |= CODE_SYSTEM_OFF;
        }
        if (!utils.isPermissionSwitchOn(context)) {
            code |= CODE_SWITCH_OFF;
        }
        return code;
    }

    public int getPermissionState(Context context) {
        // Same as getPermissionStatus.
        return getPermissionStatus(context);
    }
}
