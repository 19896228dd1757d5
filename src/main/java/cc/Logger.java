/*
 * log writes at debug level and info at info level, both under the caller's tag.
 */
package cc;

import android.util.Log;

/** Log of the hybrid container. */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
