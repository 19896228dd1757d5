/*
 * Writes executor-settings messages under the tag ExecutorConfig. String.valueOf keeps a null
 * message from reaching Log.
 */
package wt;

import android.util.Log;

/** Logging of the executor settings. */
public final class ExecutorLog {
    private static final String TAG = "ExecutorConfig";

    private ExecutorLog() {
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
