/*
 * Gathers device and app facts as strings or ints, turning null system values and a missing
 * context into "" or 0. Methods without a context argument fetch it from AppContextHolder on each
 * call. Methods with one prefer the argument and fall back to the holder. Telephony, power,
 * settings and activity-manager reads happen on every call, and nothing is cached.
 */
package device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

import dz.AppContextHolder;

/**
 * Facts about this device and app for reports and toggle requests. Values that need the app
 * context read it from {@link AppContextHolder} (or the one given) and are empty without it.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getOsVersionDefault() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getOsVersion(Context context) {
        return getOsVersionDefault();
    }

    public static String getPackageName() {
        Context c = context();
        return c == null ? "" : c.getPackageName();
    }

    public static String getAppVersion(Context context) {
        // A passed context wins over the holder's, so this works even while the holder is empty;
        // with neither context the result is "".
        Context c = context != null ? context : context();
        if (c == null) {
            return "";
        }
        try {
            // Flag 0 asks for no extra package details; any failure, including a missing package,
            // yields "" rather than an exception.
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        Context c = context != null ? context : context();
        if (c == null) {
            return "";
        }
        ApplicationInfo info = c.getApplicationInfo();
        // The label is looked up only when application info exists; a null info or a null label
        // both end as "".
        CharSequence label = info == null ? null : c.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    /** The Android id of the device, standing in until a real device id is known. */
    public static String getPlaceholderDefault() {
        Context c = context();
        if (c == null) {
            return "";
        }
        // The value is read from the secure settings on each call, and a null reply becomes "".
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Mobile country code of the network, or "" when there is none. */
    /** The device's id towards the upgrade server: {@link #getPlaceholderDefault()}. */
    public static String getDeviceIdentifier() {
        return getPlaceholderDefault();
    }

    /** The id the app goes by towards its servers: its package name. */
    public static String getAppId() {
        return getPackageName();
    }

    public static String getMccDefault() {
        Context c = context();
        if (c == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getNetworkOperator();
        // The first three characters of the network operator string are returned, so "12345" gives
        // "123". A null or shorter string, or a missing telephony service, gives "".
        return op != null && op.length() >= 3 ? op.substring(0, 3) : "";
    }

    /** 1 while the screen is on, 0 while it is off. */
    public static int getScreenStateDefault() {
        Context c = context();
        PowerManager pm = c == null ? null : (PowerManager) c.getSystemService(Context.POWER_SERVICE);
        // isInteractive is true while the screen is on. Without a context or power service this
        // reports 0, the same as screen off, so callers cannot tell the two cases apart.
        return pm != null && pm.isInteractive() ? 1 : 0;
    }

    /** True while no screen of the app is in the foreground. */
    public static boolean isBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the passed object for the calling process only, so no list of
        // processes is scanned.
        ActivityManager.getMyMemoryState(info);
        // Any importance other than foreground counts as background, including a visible but not
        // foreground state.
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** 1 in the background, 0 in the foreground. */
    public static int getBackgroundState() {
        return isBackground() ? 1 : 0;
    }
}
