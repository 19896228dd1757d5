/*
 * Writes debug logs with tags prefixed "WSG-", so tag "Touch" is logged as "WSG-Touch".
 */
package com.didi.security.wireless;

import android.util.Log;

/** The security reporter's log. */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d("WSG-" + tag, msg);
    }
}
