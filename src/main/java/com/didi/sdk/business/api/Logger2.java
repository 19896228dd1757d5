package com.didi.sdk.business.api;

import android.util.Log;

/**
 * The app's logger. Callers reach the one instance under several names (getInstance, getLogger,
 * get, l, logger, instance); every level writes to logcat with the given tag.
 */
public class Logger2 {
    private static final String DEFAULT_TAG = "Driver";
    private static final Logger2 INSTANCE = new Logger2();

    public static Logger2 getInstance() {
        return INSTANCE;
    }

    public static Logger2 getLogger() {
        return INSTANCE;
    }

    public static Logger2 get() {
        return INSTANCE;
    }

    public static Logger2 l() {
        return INSTANCE;
    }

    public static Logger2 logger() {
        return INSTANCE;
    }

    public static Logger2 instance() {
        return INSTANCE;
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    private static void write(int level, String tag, String msg, Throwable tr) {
        String t = tag == null ? DEFAULT_TAG : tag;
        String m = text(msg);
        if (tr != null) m = m + '\n' + Log.getStackTraceString(tr);
        Log.println(level, t, m);
    }

    public void d(String msg) { write(Log.DEBUG, null, msg, null); }
    public void d(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }
    public void debug(String msg) { write(Log.DEBUG, null, msg, null); }
    public void debug(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }
    public void debug(String tag, String msg, Throwable tr) { write(Log.DEBUG, tag, msg, tr); }

    public void i(String msg) { write(Log.INFO, null, msg, null); }
    public void i(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public void info(String msg) { write(Log.INFO, null, msg, null); }
    public void info(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public void log(String msg) { write(Log.INFO, null, msg, null); }
    public void log(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public void print(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public void f(String msg) { write(Log.INFO, null, msg, null); }
    public void logInfo(String msg) { write(Log.INFO, null, msg, null); }

    public void w(String msg) { write(Log.WARN, null, msg, null); }
    public void w(String tag, String msg) { write(Log.WARN, tag, msg, null); }
    public void warn(String msg) { write(Log.WARN, null, msg, null); }
    public void warn(String tag, String msg) { write(Log.WARN, tag, msg, null); }
    public void warn(String tag, String msg, Throwable tr) { write(Log.WARN, tag, msg, tr); }
    public void warnDetail(String msg) { write(Log.WARN, null, msg, null); }

    public void e(String msg) { write(Log.ERROR, null, msg, null); }
    public void e(String tag, String msg) { write(Log.ERROR, tag, msg, null); }
    public void e(String tag, String msg, Throwable tr) { write(Log.ERROR, tag, msg, tr); }
    public void error(String msg) { write(Log.ERROR, null, msg, null); }
    public void error(String tag, String msg) { write(Log.ERROR, tag, msg, null); }
    public void error(String msg, Throwable tr) { write(Log.ERROR, null, msg, tr); }
    public void error(String tag, String msg, Throwable tr) { write(Log.ERROR, tag, msg, tr); }
    public void errorWithTag(String tag, String msg, Throwable tr) { write(Log.ERROR, tag, msg, tr); }
    public void logError(String msg) { write(Log.ERROR, null, msg, null); }
    public void logException(String msg, Throwable tr) { write(Log.ERROR, null, msg, tr); }
}
