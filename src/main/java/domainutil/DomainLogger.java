/*
 * Writes debug-level lines to the Android log under one fixed tag used by the domain-switching
 * code.
 */
package domainutil;

import android.util.Log;

/** Log of the domain switching. */
public final class DomainLogger {

    public static final String TAG = "DomainService";

    private DomainLogger() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
