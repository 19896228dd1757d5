// Stand-in for the navigation engine's log (com.didi.hawaii.log, an outside engine): writes to the Android log.
package com.didi.hawaii.log;

import android.util.Log;

public class HWLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
