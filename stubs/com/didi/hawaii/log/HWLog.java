// Stand-in for the native map engine's log (com.didi.hawaii.log, an outside engine): writes to the platform log.
package com.didi.hawaii.log;

import android.util.Log;

public class HWLog {
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(int level, String tag, String msg) {
        Log.println(level <= 1 ? Log.ERROR : Log.INFO, tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
