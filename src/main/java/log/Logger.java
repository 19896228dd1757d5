/*
 * Writes debug lines to logcat; the three-part form logs under the name as tag with "method: msg",
 * e.g. ("Bridge", "open", "ok") gives "open: ok".
 */
package log;

import android.util.Log;

/** Log of the web bridges and of the safe-ride tracker (the part, the step and the message). */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String name, String method, String msg) {
        Log.d(name, method + ": " + msg);
    }
}
