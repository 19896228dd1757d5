/*
 * Writes info and warning lines to android.util.Log, turning a null message into the text "null".
 */
package m8;

import android.util.Log;

/** Logging of the self-driving navigation settings. */
public final class SdkLog {
    private SdkLog() {
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
