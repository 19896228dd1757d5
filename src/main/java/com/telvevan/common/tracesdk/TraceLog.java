/*
 * One shared instance writes each message at info level under the tag TraceSdk; a null message is
 * logged as the text null.
 */
package com.telvevan.common.tracesdk;

import android.util.Log;

/** Log of the trace SDK. */
public final class TraceLog {
    private static final TraceLog INSTANCE = new TraceLog();

    public static TraceLog getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        Log.i("TraceSdk", String.valueOf(msg));
    }
}
