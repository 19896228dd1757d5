/*
 * Thin wrappers over android.util.Log at debug, info, warning and error level; log and debug both
 * write at debug level.
 */
package m8;

import android.util.Log;

/** Logging of the progress drawables and the map parts. */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
