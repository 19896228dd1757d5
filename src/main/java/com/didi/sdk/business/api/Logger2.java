package com.didi.sdk.business.api;

import android.util.Log;

/** The app's log, one instance. */
public class Logger2 {

    private static final String DEFAULT_TAG = "Driver";
    private static final Logger2 INSTANCE = new Logger2();

    public static Logger2 getInstance() {
        return INSTANCE;
    }

    private static void write(int level, String msg, Throwable tr) {
        String m = msg == null ? "null" : msg;
        if (tr != null) {
            m = m + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(level, DEFAULT_TAG, m);
    }

    public void d(String msg, Throwable tr) {
        write(Log.DEBUG, msg, tr);
    }

    public void i(String msg, Throwable tr) {
        write(Log.INFO, msg, tr);
    }

    public void w(String msg, Throwable tr) {
        write(Log.WARN, msg, tr);
    }

    public void e(String msg, Throwable tr) {
        write(Log.ERROR, msg, tr);
    }
}
