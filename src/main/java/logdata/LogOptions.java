/*
 * Immutable pair of message text and error flag, read by a logger's log(tag, options) to choose
 * error output or normal output.
 */
package logdata;

/**
 * One line to log: its text and whether it is an error.
 */
public class LogOptions {
    public final String message;
    public final boolean error;

    public LogOptions(String message, boolean error) {
        this.message = message;
        this.error = error;
    }
}
