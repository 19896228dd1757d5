/*
 * Writes executor-job messages under the tag TheOneExecutors. String.valueOf keeps a null message
 * from reaching Log.
 */
package wt;

import android.util.Log;

/** Logging of the executor jobs. */
public final class Logger {
    private static final String TAG = "TheOneExecutors";

    private Logger() {
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
