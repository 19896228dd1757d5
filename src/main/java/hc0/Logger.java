/*
 * Logging contract with debug, info, warn and error levels, each taking a plain message, a message
 * with a Throwable, or a format string with arguments.
 */
package hc0;

public interface Logger {
    void debug(Object message);

    void debug(Object message, Throwable t);

    void debug(String format, Object... arguments);

    void info(Object message);

    void info(Object message, Throwable t);

    void info(String format, Object... arguments);

    void warn(Object message);

    void warn(Object message, Throwable t);

    void warn(String format, Object... arguments);

    void error(Object message);

    void error(Object message, Throwable t);

    void error(String format, Object... arguments);
}
