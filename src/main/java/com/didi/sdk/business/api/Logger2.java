/*
 * Every public method is a thin overload that picks a level, an optional tag and an optional
 * throwable and calls the private write, which hands them to one FileLogger. Methods without a tag
 * pass null for it. The many names for one level exist side by side, so any of them can be called
 * and they behave the same.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.logging.FileLogger;
import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.LoggerFactory;

/**
 * The app's shared logger. Each line goes through {@link LoggerFactory} to the main log file (and
 * logcat from the console level up), under the tag the caller gives, or "Logger2" without one.
 * The same instance is reached through getInstance(), getLogger(), get(), l(), logger() and
 * instance().
 */
public final class Logger2 {
    /**
     * Also the logger name given to LoggerFactory, so the FileLogger is named after it.
     */
    public static final String TAG = "Logger2";

    /**
     * Built during class initialization, when the logger field's initializer runs, so a
     * LoggerFactory failure surfaces as a class initialization error on first use of Logger2.
     */
    private static final Logger2 INSTANCE = new Logger2();

    /**
     * The cast needs LoggerFactory to return a FileLogger for this name; any other logger type
     * throws ClassCastException while the single instance is built.
     */
    private final FileLogger logger = (FileLogger) LoggerFactory.getLogger(TAG);

    private Logger2() {
    }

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

    private void write(Level level, String tag, String msg, Throwable t) {
        // Every overload ends in this one call, and the fourth argument is always null here; the
        // FileLogger's own level and output rules decide what is kept.
        logger.write(level, tag, msg, null, t);
    }

    // DEBUG

    public void debug(String msg) {
        write(Level.DEBUG, null, msg, null);
    }

    public void debug(String tag, String msg) {
        write(Level.DEBUG, tag, msg, null);
    }

    public void debug(String tag, String msg, Throwable t) {
        write(Level.DEBUG, tag, msg, t);
    }

    public void d(String msg) {
        write(Level.DEBUG, null, msg, null);
    }

    public void d(String tag, String msg) {
        write(Level.DEBUG, tag, msg, null);
    }

    /**
     * d(msg, t) has no tag; for a tagged DEBUG line with a throwable use debug(tag, msg, t), as d
     * has no three-argument form.
     */
    public void d(String msg, Throwable t) {
        write(Level.DEBUG, null, msg, t);
    }

    // INFO

    public void info(String msg) {
        write(Level.INFO, null, msg, null);
    }

    public void info(String tag, String msg) {
        write(Level.INFO, tag, msg, null);
    }

    public void i(String msg) {
        write(Level.INFO, null, msg, null);
    }

    public void i(String tag, String msg) {
        write(Level.INFO, tag, msg, null);
    }

    /**
     * The INFO form with a throwable; info itself has no throwable overload.
     */
    public void i(String msg, Throwable t) {
        write(Level.INFO, null, msg, t);
    }

    /**
     * log, logInfo, print and f are further INFO names; of them only print takes a tag on every
     * call.
     */
    public void log(String msg) {
        write(Level.INFO, null, msg, null);
    }

    public void log(String tag, String msg) {
        write(Level.INFO, tag, msg, null);
    }

    public void logInfo(String msg) {
        write(Level.INFO, null, msg, null);
    }

    public void print(String tag, String msg) {
        write(Level.INFO, tag, msg, null);
    }

    /** A line at INFO. */
    public void f(String msg) {
        write(Level.INFO, null, msg, null);
    }

    // WARN

    public void warn(String msg) {
        write(Level.WARN, null, msg, null);
    }

    public void warn(String tag, String msg) {
        write(Level.WARN, tag, msg, null);
    }

    public void w(String msg) {
        write(Level.WARN, null, msg, null);
    }

    /**
     * Tagged WARN with a throwable; w offers a throwable only without a tag.
     */
    public void warn(String tag, String msg, Throwable t) {
        write(Level.WARN, tag, msg, t);
    }

    public void w(String tag, String msg) {
        write(Level.WARN, tag, msg, null);
    }

    public void w(String msg, Throwable t) {
        write(Level.WARN, null, msg, t);
    }

    /**
     * Same level and arguments as warn(msg): no tag, no throwable.
     */
    public void warnDetail(String msg) {
        write(Level.WARN, null, msg, null);
    }

    // ERROR

    public void error(String msg) {
        write(Level.ERROR, null, msg, null);
    }

    public void error(String tag, String msg) {
        write(Level.ERROR, tag, msg, null);
    }

    public void error(String msg, Throwable t) {
        write(Level.ERROR, null, msg, t);
    }

    public void error(String tag, String msg, Throwable t) {
        write(Level.ERROR, tag, msg, t);
    }

    public void e(String msg) {
        write(Level.ERROR, null, msg, null);
    }

    public void e(String tag, String msg) {
        write(Level.ERROR, tag, msg, null);
    }

    public void e(String msg, Throwable t) {
        write(Level.ERROR, null, msg, t);
    }

    public void e(String tag, String msg, Throwable t) {
        write(Level.ERROR, tag, msg, t);
    }

    /**
     * Same as error(tag, msg, t) and e(tag, msg, t).
     */
    public void errorWithTag(String tag, String msg, Throwable t) {
        write(Level.ERROR, tag, msg, t);
    }

    public void logError(String msg) {
        write(Level.ERROR, null, msg, null);
    }

    /**
     * ERROR level, the same as error(msg, t).
     */
    public void logException(String msg, Throwable t) {
        write(Level.ERROR, null, msg, t);
    }
}
