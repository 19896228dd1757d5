/*
 * Holds only an enum of two location modes; no code here reads the phone's setting.
 */
package com.peltelin.driver.util;

/** The state of the phone's location switch. */
public final class PermissionSwitchUtils {

    private PermissionSwitchUtils() {
    }

    public enum PermissionSwitchState {
        /** Location is on, by satellite only. */
        LOCATION_SWITCH_GPS_ONLY,
        /** Location is on, by network only (power saving). */
        LOCATION_SWITCH_NETWORK_ONLY
    }
}
