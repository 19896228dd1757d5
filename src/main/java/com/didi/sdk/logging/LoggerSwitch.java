/*
 * A process-wide on/off flag that the loggers check before writing.
 */
package com.didi.sdk.logging;

/**
 * Master switch of the loggers: while it is off no logger writes anything.
 */
public final class LoggerSwitch {
    /**
     * Volatile, so a change made on one thread is seen by writers on other threads without
     * locking.
     */
    private static volatile boolean logEnabled = true;

    private LoggerSwitch() {
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
