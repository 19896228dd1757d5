/*
 * Info lines of the POI and address pages, straight to logcat under the caller's tag.
 */
package logger;

import android.util.Log;

/** Log of the POI and address pages. */
public final class PoiLogger {
    private PoiLogger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
