package log;

import android.util.Log;

/** The safe-ride tracker's log: the part, the step and the message. */
public final class Logger {
    private Logger() {
    }

    public static void log(String name, String method, String msg) {
        Log.d(name, method + ": " + msg);
    }
}
