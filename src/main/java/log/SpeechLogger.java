/*
 * Speech resource lines go to Logger2 under the tag "SpeechRes", but only after setEnabled(true);
 * logging is off by default.
 */
package log;

import com.didi.sdk.business.api.Logger2;

/** The speech resources manager's log, written while enabled. */
public final class SpeechLogger {
    /**
     * Volatile, so a switch made on one thread is seen by logging on other threads.
     */
    private static volatile boolean enabled;

    private SpeechLogger() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String msg) {
        if (enabled) {
            Logger2.l().info("SpeechRes", msg);
        }
    }
}
