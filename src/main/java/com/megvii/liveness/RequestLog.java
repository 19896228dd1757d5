/*
 * DEBUG is fixed when the class loads, from whether the platform allows verbose logs for the
 * "Volley" tag. verbose formats its message with String.format and logs it under that tag.
 */
package com.megvii.liveness;

import android.util.Log;

/** The request queue's log. */
public final class RequestLog {
    public static boolean DEBUG = Log.isLoggable("Volley", Log.VERBOSE);

    private RequestLog() {
    }

    public static void verbose(String format, Object... args) {
        Log.v("Volley", String.format(format, args));
    }
}
