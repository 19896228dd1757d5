/*
 * Reads the package name and the current network's country code from a given context.
 */
package appinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Facts about the running app and its network. */
public final class AppInfoUtil {
    private AppInfoUtil() {
    }

    public static String getPackageNameFor(Context context) {
        return context.getPackageName();
    }

    /** The mobile country code of the current network, or "". */
    public static String getMccFor(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getNetworkOperator();
        // The operator string begins with the three-digit country code, so "12345" yields "123". A
        // missing service, a null operator or a string shorter than three characters all give "".
        return op != null && op.length() >= 3 ? op.substring(0, 3) : "";
    }
}
