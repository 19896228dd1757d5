/*
 * Returns the whole event log as JSON text under the log lock; neither the context nor the token
 * changes what is returned.
 */
package com.megvii.liveness;

import android.content.Context;

/** The SDK's request data cached for a token (its events so far). */
public final class LivenessRequests {
    private LivenessRequests() {
    }

    public static String loadCachedData(Context context, String token) {
        synchronized (LogUtil2.class) {
            return LogUtil2.eventLog.toString();
        }
    }
}
