/*
 * Reads the installed app's version code and name from the package manager's record for the app's
 * own package. Both getters go through one lookup with no flags, so each call asks the package
 * manager again, and a missing record gives 0 or an empty string.
 */
package com.didi.sdk.tools.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Facts about the installed app. */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /** The app's version, from its package info; 0 and "" when it cannot be read. */
    public static final class Version {

        private Version() {
        }

        private static PackageInfo info(Context context) throws PackageManager.NameNotFoundException {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        }

        public static int getVersionCode(Context context) {
            try {
                // The long version code is cast to int, which keeps only its low 32 bits.
                return (int) info(context).getLongVersionCode();
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }

        public static String getVersionName(Context context) {
            try {
                String name = info(context).versionName;
                // A record whose versionName is null also gives the empty string.
                return name == null ? "" : name;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }
}
