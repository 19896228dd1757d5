/*
 * One shared logger whose lines go to logcat at info level under the fixed tag "LocSdk".
 */
package log;

import android.util.Log;

/** Log of the location SDK's analytics helpers (k1). */
public final class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        // A null message is written as the text "null".
        Log.i("LocSdk", String.valueOf(msg));
    }
}
