/*
 * Passes the caller's tag and message straight to Log.d.
 */
package common;

import android.util.Log;

/** Debug log of the map pin parts. */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
