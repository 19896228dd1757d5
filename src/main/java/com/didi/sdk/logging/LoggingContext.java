/*
 * Keeps the process-wide logging config, application context and log folder in volatile statics.
 * init fills them in, and setLogDir moves the folder and resets every LogFileWriter, so each log's
 * next line opens a file under the new folder.
 */
package com.didi.sdk.logging;

import android.content.Context;

import java.io.File;

/**
 * Process-wide state of the loggers: the config and the folder the log files go to
 * (files/logging of the app unless set otherwise).
 */
public final class LoggingContext {
    private static volatile LoggerConfig config = new LoggerConfig();
    private static volatile Context context;
    private static volatile File logDir;

    private LoggingContext() {
    }

    public static void init(Context ctx) {
        init(ctx, null);
    }

    public static void init(Context ctx, LoggerConfig cfg) {
        // Keeps the application context when there is one, so a shorter-lived context passed in is
        // not held.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // A null config keeps whatever config was set before, which is the default one at first.
        if (cfg != null) {
            config = cfg;
        }
        // A folder set earlier by setLogDir or by an earlier init wins, so repeated init calls
        // never move it.
        if (logDir == null) {
            logDir = new File(context.getFilesDir(), "logging");
        }
    }

    public static Context getContext() {
        return context;
    }

    public static LoggerConfig getConfig() {
        return config;
    }

    /** Null until init has run or a folder was set. */
    public static File getLogDir() {
        return logDir;
    }

    /** Moves logging to another folder; the logs open their files there on their next line. */
    public static void setLogDir(File dir) {
        logDir = dir;
        LogFileWriter.resetAll();
    }

    /** A flush only makes sense once there is a folder to flush to. */
    public static boolean isFlushAllowed() {
        return logDir != null;
    }
}
