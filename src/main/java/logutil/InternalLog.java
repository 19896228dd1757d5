/*
 * Diagnostics of the library itself, written to logcat under the fixed tag "logging" at debug or
 * info level.
 */
package logutil;

import android.util.Log;

/**
 * Lines of the logging library about itself; they go to logcat only, never into the log files.
 */
public final class InternalLog {
    private static final String TAG = "logging";

    private InternalLog() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
