package log;

import android.util.Log;

/** Log of the web bridges. */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
