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
}
