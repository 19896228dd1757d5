/*
 * Info lines to logcat under the caller's tag; logFormat builds the text with String.format first.
 */
package logutil;

import android.util.Log;

/** Tagged lines of the departure and map parts to the platform log. */
public final class LogUtil2 {

    private LogUtil2() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logFormat(String tag, String format, Object... args) {
        // String.format throws an IllegalFormatException when the args do not fit the format, e.g.
        // "%d" given a String.
        Log.i(tag, String.format(format, args));
    }
}
