/*
 * Hands out a new tag-bound logger on each getLogger call; each one writes info lines to logcat,
 * with a null message shown as "null".
 */
package logger;

import android.util.Log;

/** Loggers by tag, for the map helpers' lines. */
public final class LogService {
    private LogService() {
    }

    public static TagLogger getLogger(String tag) {
        return new TagLogger(tag);
    }

    /** Writes the lines of one tag to logcat. */
    public static final class TagLogger {
        private final String tag;

        TagLogger(String tag) {
            this.tag = tag;
        }

        public void info(String msg) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
