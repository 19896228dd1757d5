/*
 * Reads the app's own PackageInfo with flags 0, so only basic fields are filled. A
 * NameNotFoundException becomes null, which callers must check for.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The app's own package info. */
public final class PackageUtil {

    private PackageUtil() {
    }

    /** The installed app's package info, or null when it cannot be read. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
