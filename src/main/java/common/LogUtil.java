/*
 * log takes the message before the tag, the reverse of Log.d; logError writes the full stack trace
 * under the TcpDelay tag.
 */
package common;

import android.util.Log;

/** Log of the TCP delay test. */
public final class LogUtil {

    public static final String TAG = "TcpDelay";

    private LogUtil() {
    }

    public static void log(String msg, String tag) {
        Log.d(tag, msg);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }
}
