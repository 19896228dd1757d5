/*
 * Reads the app's own PackageInfo; a missing package is thrown to the caller, not caught.
 */
package com.didi.dr.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    /** {versionName, versionCode} of the app. */
    public static String[] getVersionInfo(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // getLongVersionCode needs Android P or later; with version 1.2 and code 7 this gives
        // {"1.2", "7"}.
        return new String[]{info.versionName, String.valueOf(info.getLongVersionCode())};
    }
}
