/*
 * Builds a string map of device, app version and sign version fields, keyed by the constants
 * below.
 */
package u0;

import android.content.Context;
import android.os.Build;

import com.didi.dr.util.AppVersionUtils;

import java.util.HashMap;
import java.util.Map;

public class SignParams {

    // General
    public static final String KEY_MODEL = "model";
    public static final String KEY_MANUFACTURER = "manufacturer";
    public static final String KEY_VERSION_NAME = "versionName";
    public static final String KEY_VERSION_CODE = "versionCode";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_SYSTEM_VERSION = "systemVersion";
    public static final String KEY_IMEI = "imei";

    // Sign
    public static final String KEY_SIGN_VERSION = "signVersion";

    public static final String KEY_COOKIE = "Cookie";

    public static final String CURRENT_SIGN_VERSION = "1.0";


    public static Map<String, String> buildParams(Context context) {
        Map<String, String> params = new HashMap<>();

        // Device.
        params.put(KEY_MODEL, StringUtils.safeString(Build.MODEL));
        params.put(KEY_MANUFACTURER, StringUtils.safeString(Build.MANUFACTURER));

        // Element 0 of the returned array is stored as the version name and element 1 as the
        // version code.
        String[] versionInfo = AppVersionUtils.getVersionInfo(context);
        params.put(KEY_VERSION_CODE, versionInfo[1]);
        params.put(KEY_VERSION_NAME, StringUtils.safeString(versionInfo[0]));

        // The device id follows DeviceInfoUtils.getDeviceId: a registered DeviceInfoProvider
        // first, otherwise the cached build serial.
        params.put(KEY_DEVICE_ID, StringUtils.safeString(DeviceInfoUtils.getDeviceId()));
        // The IMEI and the build display string pass through sanitize and then safeString before
        // being stored.
        params.put(KEY_IMEI, StringUtils.safeString(StringUtils.sanitize(DeviceInfoUtils.getImei(context))));
        params.put(KEY_SYSTEM_VERSION, StringUtils.safeString(StringUtils.sanitize(DeviceInfoUtils.getDisplayVersion())));

        // Add sign version to params
        params.put(KEY_SIGN_VERSION, StringUtils.safeString(CURRENT_SIGN_VERSION));
        // A new HashMap is built on every call, so callers may change it without affecting later
        // calls.
        return params;
    }
}
