/*
 * Holds mutable thresholds and rolling limits that the loggers read through LoggingContext.
 * Setters return this, so a config can be built in one chained expression before init.
 */
package com.didi.sdk.logging;

/**
 * Thresholds and file limits of the loggers. A line is kept when its level reaches the file
 * level or the console level.
 */
public class LoggerConfig {
    /**
     * Defaults to DEBUG, one step below the console default, so DEBUG lines reach the file
     * threshold but not the console one.
     */
    private Level fileLevel = Level.DEBUG;
    private Level consoleLevel = Level.INFO;
    /**
     * Seven daily periods by default.
     */
    private int maxRollCount = 7;
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes, computed in long arithmetic.
     */
    private long maxTotalSize = 50L * 1024 * 1024;
    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes, so ten full files reach the default total.
     */
    private long maxFileSize = 5L * 1024 * 1024;

    public Level getFileLevel() {
        return fileLevel;
    }

    public LoggerConfig setFileLevel(Level fileLevel) {
        this.fileLevel = fileLevel;
        return this;
    }

    public Level getConsoleLevel() {
        return consoleLevel;
    }

    public LoggerConfig setConsoleLevel(Level consoleLevel) {
        this.consoleLevel = consoleLevel;
        return this;
    }

    /** Number of periods (days) whose files are kept. */
    public int getMaxRollCount() {
        return maxRollCount;
    }

    /**
     * None of the setters checks its value; zero or negative limits are passed on as given.
     */
    public LoggerConfig setMaxRollCount(int maxRollCount) {
        this.maxRollCount = maxRollCount;
        return this;
    }

    /** Upper bound of the total size of the kept files. */
    public long getMaxTotalSize() {
        return maxTotalSize;
    }

    public LoggerConfig setMaxTotalSize(long maxTotalSize) {
        this.maxTotalSize = maxTotalSize;
        return this;
    }

    /** A file larger than this rolls over to the next index. */
    public long getMaxFileSize() {
        return maxFileSize;
    }

    public LoggerConfig setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
        return this;
    }
}
