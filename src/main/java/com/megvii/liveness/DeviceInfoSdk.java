/*
 * Looks the class up once, when this class loads, and keeps the answer for every later check.
 */
package com.megvii.liveness;

/** The vendor's device-info SDK, looked up by name (the app does not ship it). */
public final class DeviceInfoSdk {
    /**
     * Null when the lookup throws anything, linkage errors included, so isAvailable then answers
     * false.
     */
    public static final Class<?> sdkClass = find();

    private DeviceInfoSdk() {
    }

    private static Class<?> find() {
        try {
            return Class.forName("com.megvii.deviceinfo.DeviceInfoSdk");
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean isAvailable() {
        return sdkClass != null;
    }
}
