/*
 * Reads device facts through system services and the package manager. Failures come back as nulls
 * or an empty string, never as exceptions.
 */
package com.didi.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Device and network facts sent along when the push link logs in. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** Index 0: the network operator's name; index 1: the active network's type name (either may be null). */
    public static String[] getNetworkInfo(Context context) {
        String operator = null;
        String network = null;
        // One try covers both lookups, so a RuntimeException from the telephony step also leaves
        // network null.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                operator = tm.getNetworkOperatorName();
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null) {
                network = info.getTypeName();
            }
        } catch (RuntimeException ignored) {
            // no permission or no service: left null
        }
        // The array always has two slots, even when both are null.
        return new String[]{operator, network};
    }

    public static String getClientVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // Any lookup failure yields "", never null from this branch.
            return "";
        }
    }
}
