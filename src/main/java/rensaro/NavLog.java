/*
 * String.valueOf turns a null message into the text null before logging at info level.
 */
package rensaro;

import android.util.Log;

/** Logging of the navigation helpers. */
public final class NavLog {
    private NavLog() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
