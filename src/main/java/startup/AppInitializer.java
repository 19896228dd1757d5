/*
 * init hands the context to deviceinfo.DeviceInfo.init and sets up nothing else.
 */
package startup;

import android.content.Context;

/** Sets up the one-SDK's app facts at init: the device facts. */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init(Context context) {
        deviceinfo.DeviceInfo.init(context);
    }
}
