/*
 * Static lookups; those taking a context answer "" for a null one instead of failing.
 */
package collect;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/** Facts about the device and app that go into the User-Agent. */
public final class CollectInfo {

    private CollectInfo() {
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The mobile country code of the current network operator, or "" when there is none. */
    public static String getMccFor(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        // The operator string starts with the 3-digit country code, then the network code, so
        // "310260" gives "310"; a shorter or missing string gives "".
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    public static String getPackageNameFor(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
