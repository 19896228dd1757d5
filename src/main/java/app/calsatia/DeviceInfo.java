/*
 * Static readers of platform facts. Only getDeviceUuid keeps state, in a private preferences file.
 */
package app.calsatia;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

/** Facts about this device and this install. */
public final class DeviceInfo {
    private static final String PREFS = "device_info";
    private static final String KEY_UUID = "device_uuid";

    private DeviceInfo() {
    }

    /** The installed version code of this app. */
    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        // Reads the package's own entry with no extra flags; NameNotFoundException reaches the
        // caller instead of a default.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return info.versionCode;
    }

    /** The mobile country code of the current network (first three digits of the operator), or "". */
    public static String getMccFor(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        // An operator of "12345" gives "123"; a null or shorter value gives "" rather than a
        // partial code.
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    /** The device's model name. */
    public static String getModelFor(Context context) {
        // The context is not used; the answer equals getModel.
        return android.os.Build.MODEL;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /** The language of the app's current configuration. */
    public static String getLanguageFor(Context context) {
        // get(0) is the first, preferred locale of the configuration, which may differ from
        // Locale.getDefault.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** A random id made on first use and kept in private preferences for the life of the install. */
    public static synchronized String getDeviceUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_UUID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, id).apply();
        }
        return id;
    }
}
