/*
 * Holds the result of MessageFormatter.format: the substituted message text and an optional
 * Throwable taken from the trailing argument, which AbstractLogger.logFormatted passes on to log.
 */
package hc0;

public class FormatLog {
    public String message;
    public Throwable exception;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public FormatLog(String msg) {
        this.message = msg;
    }

    public FormatLog(String msg, Throwable exception) {
        this.message = msg;
        this.exception = exception;
    }

    public String toString() {
        return "FormatLog{" +
                "message='" + message + '\'' +
                ", exception=" + exception +
                '}';
    }
}
