/*
 * Reads the system's ANDROID_ID through the app's content resolver.
 */
package com.megvii.liveness;

import android.content.Context;
import android.provider.Settings;

/** The device's id as the system gives it (ANDROID_ID). */
public final class DeviceIdHelper {
    private DeviceIdHelper() {
    }

    public static String getId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id comes back as an empty string, so callers never get null.
        return id == null ? "" : id;
    }
}
