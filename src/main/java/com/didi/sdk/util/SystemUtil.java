/*
 * Holds the application context in a static field set by init, and answers version, screen and
 * IMEI questions from it without a context argument. The version lookups and getIMEI() fall back
 * to "" or 0 when init has not run. getIMEI(Context) works with any context given.
 */
package com.didi.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public final class SystemUtil {
    /** The application context, kept by init (the address SDK's AddressFactory.init). */
    public static volatile Context appContext;

    private SystemUtil() {
    }

    /** Keeps the application context for the calls without one. */
    public static void init(Context context) {
        // Keeping the application context rather than the one passed in stops the static field
        // from holding an activity.
        appContext = context.getApplicationContext();
    }

    /** The app's version name and code, on the context given to init; "" and 0 before init. */
    public static String getVersion() {
        android.content.pm.PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        android.content.pm.PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static android.content.pm.PackageInfo packageInfo() {
        try {
            // Flag 0 asks for no extra package details; an unknown package name gives null, which
            // the callers turn into "" or 0.
            return appContext == null ? null : appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The screen's height in pixels, on the context given to init. */
    public static int getScreenHeight() {
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    /** The IMEI as getIMEI(Context) reads it, on the context given to init; "" before init. */
    public static String getIMEI() {
        // The field is read once, so the null check and the call see the same value.
        Context context = appContext;
        return context == null ? "" : getIMEI(context);
    }

    /** The device's IMEI, or "" where the app may not read it (the usual case from Android 10). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The channel the app was shipped through: the build's default channel. */
    public static String getChannelId() {
        return appcontext.AppContextHolder.getDefaultChannelName();
    }
}
