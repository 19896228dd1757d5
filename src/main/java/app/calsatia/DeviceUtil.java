/*
 * Public entry for the device model, passing the context straight to CalsaTia.getModelFor.
 */
package app.calsatia;

import android.content.Context;

/** Device facts; hands on to CalsaTia, which holds them all. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getModelFor(Context context) {
        return CalsaTia.getModelFor(context);
    }
}
