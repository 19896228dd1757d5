/*
 * Static Log wrappers. d takes the caller's tag, while i and e use the fixed TAG, and e prints a
 * null message as "null".
 */
package zy;

import android.util.Log;

public final class Logger {
    private static final String TAG = "AlphaOneSdk";

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
