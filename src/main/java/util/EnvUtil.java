/*
 * Reads the debuggable flag of the running application without needing a Context passed in.
 */
package util;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/** Whether the running app is a debug build (its manifest marks it debuggable). */
public final class EnvUtil {

    private EnvUtil() {
    }

    public static boolean isDebug() {
        try {
            // Reflective call to the framework's ActivityThread.currentApplication; any failure,
            // or no application yet, gives false.
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable e) {
            return false;
        }
    }
}
