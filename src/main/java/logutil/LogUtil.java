/*
 * Info and error lines to logcat under the caller's tag; a null message appears as "null".
 */
package logutil;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }
}
