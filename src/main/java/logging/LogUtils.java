/*
 * File-helper lines at info level under the fixed tag "FileUtils".
 */
package logging;

import android.util.Log;

/** Logging of the file helpers. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String msg) {
        Log.i("FileUtils", String.valueOf(msg));
    }
}
