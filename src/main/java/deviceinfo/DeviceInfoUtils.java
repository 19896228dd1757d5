/*
 * Reads the SIM operator, the active network's transport, the package, the brand and a
 * background-location rule from system services and Build. Each value is read on every call, and
 * nothing is cached.
 */
package deviceinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;

/** Facts of the device the location SDK reports with its requests. */
public class DeviceInfoUtils {
    /** The SIM's operator as MCC+MNC digits, or "" without a SIM. */
    public static String getSimOperatorInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and a null operator both become "".
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    /** "WIFI", "MOBILE", "ETHERNET" or "UNKNOWN" for the active network. */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23.
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "UNKNOWN";
        }
        // The order of checks decides the name when a network reports several transports. Wi-Fi is
        // checked before cellular, then Ethernet, so a network with both Wi-Fi and cellular
        // reports WIFI, and a transport outside the three, such as Bluetooth alone, gives UNKNOWN.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ETHERNET";
        }
        return "UNKNOWN";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    /** Background location needs its own permission from Android 10 on, for apps targeting it. */
    public static boolean needsBackgroundLocationPermission(Context context) {
        // Both conditions must hold: Android 10 or later with targetSdkVersion 28 gives false, and
        // target 29 on Android 9 also gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;
    }
}
