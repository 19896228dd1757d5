/*
 * Static logger for the upgrade and download code, gated by one process-wide flag that starts on;
 * setEnabled(false) silences every level at once.
 */
package n50;

import android.util.Log;

/**
 * Log lines of the upgrade and download code, to logcat while enabled.
 */
public final class Logger2 {

    /**
     * volatile, so a change made on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean enabled = true;

    private Logger2() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /** {@link #i} under the name the upgrade files call. */
    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    /** {@link #e} under the name the upgrade files call. */
    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
