/*
 * Logs SDK messages to logcat under one tag and, once setLogDir names a folder, appends them to
 * locsdk.log there. Level methods pass through write, which drops everything while disabled;
 * forceLog skips that check. File access is synchronized on the class, and the writer opens lazily
 * on the first line after a folder is set.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Log of the location SDK: logcat while enabled, and a file once a log folder is set. */
public class LogHelper {
    private static final String TAG = "locsdk";
    /**
     * Volatile so a change from one thread is seen by logging threads without locking.
     */
    private static volatile boolean enabled = true;
    private static File logDir;
    private static FileWriter writer;

    public static void init(Context context) {
    }

    public static void setEnabled(boolean newEnabled) { enabled = newEnabled; }

    public static synchronized void setLogDir(File dir) {
        // Closing first makes the next line open a writer in the new folder; a null folder stops
        // file output.
        close();
        logDir = dir;
    }

    public static void log(String msg) { write(Log.DEBUG, msg); }
    public static void logDebug(String msg) { write(Log.DEBUG, msg); }
    public static void logInfo(String msg) { write(Log.INFO, msg); }
    public static void logWarn(String msg) { write(Log.WARN, msg); }

    /** Written whether the log is enabled or not. */
    public static void forceLog(String msg) {
        Log.i(TAG, msg);
        toFile(msg);
    }

    public static void logException(Throwable e) { write(Log.ERROR, Log.getStackTraceString(e)); }

    public static synchronized void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }

    private static void write(int priority, String msg) {
        if (!enabled) {
            return;
        }
        // String.valueOf makes a null message print as "null".
        Log.println(priority, TAG, String.valueOf(msg));
        toFile(msg);
    }

    private static synchronized void toFile(String msg) {
        if (logDir == null) {
            return;
        }
        try {
            // A writer that failed to open stays null, so the next line tries again.
            if (writer == null) {
                logDir.mkdirs();
                // Appends to an existing file instead of truncating it.
                writer = new FileWriter(new File(logDir, "locsdk.log"), true);
            }
            // Each line starts with the epoch milliseconds.
            writer.write(System.currentTimeMillis() + " " + msg + "\n");
            // Flushing every line puts it in the file before the call returns.
            writer.flush();
        } catch (IOException e) {
            Log.w(TAG, e);
        }
    }

    public static void writeLog(String msg, boolean force) {
        if (force) {
            forceLog(msg);
        } else {
            log(msg);
        }
    }

    public static void info(String msg, boolean force) {
        writeLog(msg, force);
    }

    public static void logDetail(String msg) { log(msg); }
    public static void debug(String msg) { logDebug(msg); }
    public static void d(String msg) { logDebug(msg); }
    public static void warn(String msg) { logWarn(msg); }
}
