/*
 * Declares the logging calls: for each of verbose, debug, info and error there is a plain message,
 * a message with a Throwable, and a format string with arguments.
 */
package lc0;

public interface Logger {
    public void verboseWithThrowable(Object o, Throwable e);

    public void errorFormat(String format, Object... vars);

    public void infoFormat(String format, Object... vars);

    public void verbose(Object o);

    public void debugFormat(String format, Object... vars);

    public void errorWithThrowable(Object o, Throwable e);

    public void verboseFormat(String format, Object... vars);

    public void infoWithThrowable(Object o, Throwable e);

    public void debug(Object o);

    public void debugWithThrowable(Object o, Throwable e);

    public void error(Object o);

    public void info(Object o);
}
