/*
 * Sends push-related lines to the Android log at debug, info or error level under one tag.
 * String.valueOf logs a null message as the text "null".
 */
package dt;

import android.util.Log;

/** The push part's log. */
public final class PushLog {
    private static final String TAG = "Push";

    private PushLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
