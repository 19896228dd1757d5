/*
 * Writes info lines to Android's log under the caller's tag.
 */
package cc;

import android.util.Log;

/** Log of the hybrid container's URL hooks. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
