/*
 * Passes the tag and message straight to Log.d at debug level.
 */
package maplog;

import android.util.Log;

/** The map part's debug log. */
public final class MapLog {
    private MapLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
