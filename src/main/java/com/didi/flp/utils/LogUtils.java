/*
 * Sends each message to the engine-installed sink when one is set, else to android.util.Log under
 * the tag FLP.
 */
package com.didi.flp.utils;

import e1.LogInterface;

/** Log of the FLP code: goes to the sink the location engine installed, else to android.util.Log. */
public final class LogUtils {
    /** Installed process-wide by the engine (WifiLocationRelay.setLogInterface). */
    public static volatile LogInterface mLogInterface;

    private LogUtils() {
    }

    public static void log(String msg) {
        // Reading the volatile field once means the null check and the call use the same sink,
        // even if another thread swaps it.
        LogInterface sink = mLogInterface;
        if (sink != null) {
            sink.log(msg);
        } else {
            android.util.Log.d("FLP", String.valueOf(msg));
        }
    }
}
