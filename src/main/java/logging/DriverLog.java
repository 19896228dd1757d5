/*
 * Info lines of the map services to logcat; a null message is logged as "null".
 */
package logging;

import android.util.Log;

/** Logging of the driver's map services. */
public final class DriverLog {
    private DriverLog() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
