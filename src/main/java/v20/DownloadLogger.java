/*
 * Logs package-download messages under one tag; null messages are logged as "null".
 */
package v20;

import android.util.Log;

/** Logging of the package download. */
public final class DownloadLogger {
    private static final String TAG = "PkgDownload";

    private DownloadLogger() {
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable t) {
        // The throwable is attached, so its stack trace is logged too.
        Log.e(TAG, String.valueOf(msg), t);
    }
}
