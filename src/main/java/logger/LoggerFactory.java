/*
 * Returns the Logger built by a fresh LoggerBuilder, with no options set, on every call.
 */
package logger;

import loggerimpl.LoggerBuilder;

public final class LoggerFactory {
    public static Logger create() {
        return new LoggerBuilder().build();
    }
}
