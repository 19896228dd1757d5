package logging;

import android.util.Log;

/** Debug logging of the utility packages. */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
