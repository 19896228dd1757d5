package app.calsatia;

import android.content.Context;
import android.os.Build;

/** Device facts. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getModelFor(Context context) {
        return Build.MODEL;
    }
}
