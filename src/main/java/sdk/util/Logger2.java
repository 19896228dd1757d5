/*
 * Every method passes the message through String.valueOf, so a null message logs as "null" instead
 * of reaching Log as null. error and logError both log at error level. logFailure also prints the
 * throwable's stack trace.
 */
package sdk.util;

import android.util.Log;

/** Static logging of the sdk utilities (tag "sdk"). */
public final class Logger2 {
    private static final String TAG = "sdk";

    private Logger2() {
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logFailure(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
