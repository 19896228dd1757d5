/*
 * Reports the current network type for upgrade download reports, and the carrier name, read from
 * the system services.
 */
package n50;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The network an upgrade download ran on, for its report. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** "WIFI", "MOBILE" ..., or "NONE". */
    public static String getNetworkType() {
        // With no app context stored the answer is "NONE" rather than an exception; no active
        // network, or one that is not connected, also gives "NONE".
        if (DeviceInfoUtils.appContext == null) return "NONE";
        ConnectivityManager cm = (ConnectivityManager) DeviceInfoUtils.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // An empty string when the telephony service is absent.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }
}
