/*
 * Sends HTTP-DNS messages through one logcat tag and keeps the caller's tag as a prefix of the
 * message.
 */
package util;

import android.util.Log;

/** Log of HTTP-DNS. */
public final class DnsLog {

    public static final String TAG = "HttpDns";

    private DnsLog() {
    }

    public static void info(String tag, String msg) {
        // info("Resolver", "ok") logs "Resolver: ok" under HttpDns.
        Log.i(TAG, tag + ": " + msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + ": " + msg, t);
    }
}
