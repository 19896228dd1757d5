/*
 * Writes sound player messages to the Android log under one tag, with failures carrying their
 * stack trace.
 */
package app.sound;

import android.util.Log;

/** The sound player's log. */
class Logger2 {
    private static final String TAG = "SoundPlayer";

    static void debug(String msg) {
        Log.d(TAG, msg);
    }

    static void error(Throwable e) {
        Log.e(TAG, "sound failed", e);
    }
}
