/*
 * Writes info and error lines under the tag "TtsEngine"; logError logs at error level without a
 * throwable.
 */
package tp;

import android.util.Log;

/** The speech engine's log. */
public final class TtsLog {
    private static final String TAG = "TtsEngine";

    private TtsLog() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
