/*
 * Declares the calls a logging client makes: level methods that take format arguments, and
 * shorthand line methods whose level is fixed by the method.
 */
package com.didi.sdk.logging;

/**
 * The readable side of a logger: a message with format arguments (a trailing Throwable among them
 * is written with its stack trace), and the plain line forms.
 */
public interface Logger {
    void trace(String message, Object... args);

    void debug(String message, Object... args);

    void info(String message, Object... args);

    void warn(String message, Object... args);

    void error(String message, Object... args);

    /** One INFO line. */
    void log(String message);

    /** One INFO line under the given tag. */
    void log(String tag, String message);

    /** One DEBUG line under the given tag. */
    void logDetail(String tag, String message);
}
