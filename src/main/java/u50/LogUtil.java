/*
 * Debug logging under the caller's tag; a null message is printed as "null".
 */
package u50;

import android.util.Log;

/** Log of the network layer. */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
