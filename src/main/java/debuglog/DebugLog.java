/*
 * Writes messages to the Android log at debug level under the DebugLog tag.
 */
package debuglog;

import android.util.Log;

/** Debug-only log lines. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String msg) {
        Log.d("DebugLog", msg);
    }
}
