package u0;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtils {

    /**
     * Boxed so that null can mean init has not run yet.
     */
    public static Boolean debuggable;

    /**
     * Caches whether the app is debuggable; only the first call takes effect.
     */
    public static void init(Context context) {
        if (debuggable == null) {
            debuggable = (context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    public static boolean isDebuggable() {
        // Reports false before init, or if init was never called.
        return debuggable == null ? false : debuggable;
    }
}
