/*
 * Static accessors for basic device data; the device id is kept in a static field after its first
 * non-empty lookup.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.calsatia.DeviceInfo;

import java.io.File;

/**
 * Helper class to easily access some basic information about the operating
 * system.
 */
public class SystemInfo {
    public static boolean cachedFlag;

    public static String cachedString;

    public static String cachedDeviceId;

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    public static final String getBuildPropTimestamp() {
        final File buildProp = new File("/system/build.prop");
        // File.lastModified returns 0 when the file is missing or unreadable, so the result is
        // then "0".
        return Long.valueOf(buildProp.lastModified()).toString();

    }

    public static String getCachedDeviceId(Context context) {
        // A null or empty id is not reused, so the next call looks it up again.
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        cachedDeviceId = DeviceInfo.getDeviceUuid(context);
        return cachedDeviceId;
    }
}
