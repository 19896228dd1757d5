/*
 * Reads the current device and app state for CalsaTia: clock values, whether there is a network
 * and its type, locale, battery percentage, local IPv4 address, process importance and whether the
 * app is debuggable. Both network answers go through activeCapabilities, which returns null on any
 * failure, so callers treat a failure as having no network. Most values come back as text, with ""
 * or a fallback when a reading is unavailable. No method keeps state between calls.
 */
package app.calsatia;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.SystemClock;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/** The state the device and the app are in now, as CalsaTia hands it out. */
final class EnvironmentInfo {
    private EnvironmentInfo() {
    }

    /** Wall-clock time in milliseconds, as text. */
    static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Milliseconds since boot, including deep sleep, so it keeps counting when the wall clock is
     * changed.
     */
    static long getElapsedTime() {
        return SystemClock.elapsedRealtime();
    }

    static boolean isNetworkConnected(Context context) {
        NetworkCapabilities caps = activeCapabilities(context);
        // Only the internet capability counts; an active network without it is reported as not
        // connected.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** "WIFI", "MOBILE", "ETHERNET", "OTHER" for the active network, "NONE" without one. */
    static String getNetworkType(Context context) {
        NetworkCapabilities caps = activeCapabilities(context);
        if (caps == null) {
            return "NONE";
        }
        // Wi-Fi is checked first, so a network with several transports is named by the first match
        // in this order.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ETHERNET";
        }
        return "OTHER";
    }

    private static NetworkCapabilities activeCapabilities(Context context) {
        // A null context, a missing service or any exception from the lookup gives null.
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        try {
            return cm.getNetworkCapabilities(cm.getActiveNetwork());
        } catch (Exception e) {
            return null;
        }
    }

    /** Locale of the app's configuration, else the default one, e.g. "zh_CN". */
    static String getLocale(Context context) {
        Locale locale = null;
        if (context != null) {
            // Takes the first locale of the configuration's list, the one the app is shown in.
            locale = context.getResources().getConfiguration().getLocales().get(0);
        }
        return (locale == null ? Locale.getDefault() : locale).toString();
    }

    /** Battery level in percent, "" when unknown. */
    static String getBatteryLevel(Context context) {
        Intent battery = DeviceInfoProvider.batteryIntent(context);
        if (battery == null) {
            return "";
        }
        // Level and scale default to -1 when the intent lacks the extra.
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // E.g. level 45 of scale 50 gives "90"; a missing extra or a scale of 0 gives "" instead
        // of a division by zero.
        return level < 0 || scale <= 0 ? "" : String.valueOf(level * 100 / scale);
    }

    /** First IPv4 address of an interface that is up and not loopback, "" without one. */
    static String getLocalIp() {
        try {
            // Walks the interfaces and their addresses in the order the system lists them and
            // returns the first match; any exception ends the search with "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** "1" when this app's process is not in the foreground, "0" when it is. */
    static String getBackgroundState(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the info for this process; the context is not consulted.
        ActivityManager.getMyMemoryState(info);
        // Any importance above IMPORTANCE_FOREGROUND, meaning less important, counts as
        // background.
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? "1" : "0";
    }

    /** The importance of this app's process (ActivityManager.RunningAppProcessInfo.IMPORTANCE_*), as text. */
    static String getState(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return String.valueOf(info.importance);
    }

    /** Whether the app is built debuggable. */
    static boolean isDebug(Context context) {
        // A null context counts as not debuggable.
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
