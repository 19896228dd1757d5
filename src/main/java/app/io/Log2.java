/*
 * Passes the recorder's log calls on to Logger2.
 */
package app.io;

import com.didi.sdk.business.api.Logger2;

/** The recorder's log, handed on to the app's Logger2. */
public final class Log2 {
    private static final String TAG = "AudioRecorder";

    private Log2() {
    }

    public static void info(String tag, String... msgs) {
        // Joins the parts with no separator, e.g. info(t, "a", "b") logs "ab".
        Logger2.getInstance().info(tag, String.join("", msgs));
    }

    public static void log(String tag, String... msgs) {
        info(tag, msgs);
    }

    /**
     * debug and error always log under the AudioRecorder tag.
     */
    public static void debug(String msg) {
        Logger2.getInstance().debug(TAG, msg);
    }

    public static void error(String msg, Throwable e) {
        Logger2.getInstance().error(TAG, msg, e);
    }
}
