/*
 * Thin wrappers over android.util.Log: info and d use the caller's tag, while e always logs under
 * HybridLog.
 */
package cc;

import android.util.Log;

/** Log of the hybrid container's views and clients. */
public final class HybridLog {
    private static final String TAG = "HybridLog";

    private HybridLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
