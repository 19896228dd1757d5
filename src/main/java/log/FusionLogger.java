/*
 * Writes the hybrid settings' lines to logcat at debug level.
 */
package log;

import android.util.Log;

/** Log of the hybrid settings. */
public final class FusionLogger {
    private FusionLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
