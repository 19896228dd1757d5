package device;

import android.content.Context;
import android.os.Build;

/** Facts about the device. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The device model name as the system reports it. */
    public static String getModelFor(Context context) {
        return Build.MODEL;
    }
}
