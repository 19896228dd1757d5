/*
 * Static helpers that read device facts: the IMEI where the system allows it, the OS release
 * string, and an id hashed from build fields.
 */
package util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Device facts sent with requests. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The IMEI where the system still gives it to the app, else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        // Any failure, such as a refused permission or a system without getImei, ends here as ""
        // instead of an exception.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        // The user-visible release string, such as "13".
        return Build.VERSION.RELEASE;
    }

    /** A stable id of this device model and build, made from the build fingerprint. */
    public static String getDeviceId() {
        String seed = Build.FINGERPRINT + "/" + Build.MANUFACTURER + "/" + Build.MODEL;
        // A name-based UUID of the seed: the same fingerprint, manufacturer and model always give
        // the same id, across runs and reinstalls.
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
