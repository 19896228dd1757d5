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

    public static String getNetworkType() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) com.peltelin.driver.app.HHDriverApplication.getInstance().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
