/*
 * Writes speech messages under the tag "Tts": info at info level, log at debug level, and error
 * together with the throwable's stack trace.
 */
package tp;

import android.util.Log;

/** The speech part's log. */
public final class TtsLogger {
    private static final String TAG = "Tts";

    private TtsLogger() {
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
