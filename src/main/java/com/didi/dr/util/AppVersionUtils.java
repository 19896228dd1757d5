/*
 * A lookup that never throws for a missing package: a null versionName becomes "", and a failed
 * lookup gives {"", "0"}.
 */
package com.didi.dr.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The app's version. */
public final class AppVersionUtils {
    private AppVersionUtils() {
    }

    /** {versionName, versionCode}; {"", "0"} when the package cannot be read. */
    public static String[] getVersionInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Uses the int versionCode: with version 1.2 and code 7 the result is {"1.2", "7"}.
            return new String[]{info.versionName == null ? "" : info.versionName, String.valueOf(info.versionCode)};
        } catch (PackageManager.NameNotFoundException e) {
            return new String[]{"", "0"};
        }
    }
}
