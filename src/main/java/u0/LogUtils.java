/*
 * Info logging under the caller's tag; a null message is logged as "null".
 */
package u0;

import android.util.Log;

/** Logging of the device helpers. */
final class LogUtils {
    private LogUtils() {
    }

    static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
