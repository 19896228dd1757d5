// Stand-in for the native map engine's system facts (com.didi.hawaii.utils, an outside engine): the running app's
// package name, the OS version and the clock.
package com.didi.hawaii.utils;

public class HWSystem {
    public static String getPackageName() {
        return com.peltelin.driver.app.HHDriverApplication.getInstance().getPackageName();
    }

    public static String getOSVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
