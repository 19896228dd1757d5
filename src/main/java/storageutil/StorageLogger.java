/*
 * With systemLog false nothing is written; with it true, String.valueOf logs a null message as
 * "null".
 */
package storageutil;

import android.util.Log;

/** Logs storage events; to logcat only when the store asked for system logging. */
public final class StorageLogger {
    private StorageLogger() {
    }

    public static void log(String tag, String msg, boolean systemLog) {
        if (systemLog) Log.i(tag, String.valueOf(msg));
    }
}
