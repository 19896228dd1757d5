/*
 * Holds the result of formatting a log message, the expanded text plus an optional Throwable,
 * which AbstractLogger.logFormat unpacks into separate arguments for log.
 */
package lc0;

/**
 * Format log
 */
public class FormatLog {
    /**
     * Format message
     */
    public String message;
    /**
     * Error
     */
    public Throwable exception;

    /**
     * The exception stays null with this constructor, as MessageFormatter does for an empty format
     * or no arguments.
     */
    public FormatLog(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "FormatLog{" +
               "message='" + message + '\'' +
               ", exception=" + exception +
               '}';
    }

    public FormatLog(String message, Throwable exception) {
        this.message = message;
        this.exception = exception;
    }
}
