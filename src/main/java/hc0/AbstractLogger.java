/*
 * Base Logger that turns each debug, info, warn and error call into one line of text and hands it
 * to the subclass's print. Plain-message overloads go straight to log with a numeric level. Format
 * overloads first go through MessageFormatter, which may take a trailing Throwable out of the
 * arguments. log adds an optional timestamp and tag, then the message and any throwable with its
 * stack trace.
 */
package hc0;

import com.kuaidadi.dss.log.LogLevel;

import ic0.StringUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AbstractLogger implements Logger {
    /**
     * Numeric levels passed to log and then mapped by LogLevel.fromLevel; they rise with severity
     * from debug at 1 to error at 4.
     */
    private static final int LEVEL_DEBUG = 1;
    private static final int LEVEL_INFO = 2;
    private static final int LEVEL_WARN = 3;
    private static final int LEVEL_ERROR = 4;

    public boolean showDateTime = false;
    public String dateFormatPattern = "yyyy/MM/dd HH:mm:ss";
    public DateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);
    public String tag = "";

    public void setDateFormatPattern(String formmateString) {
        this.dateFormatPattern = formmateString;
    }

    public void setShowDateTime(boolean showDateTime) {
        this.showDateTime = showDateTime;
    }

    public void debug(Object message) {
        this.log(LEVEL_DEBUG, message, (Throwable)null);
    }

    public void debug(Object message, Throwable t) {
        this.log(LEVEL_DEBUG, message, t);
    }

    public void info(Object message) {
        this.log(LEVEL_INFO, message, (Throwable)null);
    }

    public void info(Object message, Throwable t) {
        this.log(LEVEL_INFO, message, t);
    }

    public void warn(Object message) {
        this.log(LEVEL_WARN, message, (Throwable)null);
    }

    public void warn(Object message, Throwable t) {
        this.log(LEVEL_WARN, message, t);
    }

    public void error(Object message) {
        this.log(LEVEL_ERROR, message, (Throwable)null);
    }

    public void error(Object message, Throwable t) {
        this.log(LEVEL_ERROR, message, t);
    }

    public void debug(String format, Object... arguments) {
        this.logFormatted(LEVEL_DEBUG, format, arguments);
    }

    public void info(String format, Object... arguments) {
        this.logFormatted(LEVEL_INFO, format, arguments);
    }

    public void warn(String format, Object... arguments) {
        this.logFormatted(LEVEL_WARN, format, arguments);
    }

    public void error(String format, Object... arguments) {
        this.logFormatted(LEVEL_ERROR, format, arguments);
    }

    /**
     * For example, error("pay {} failed", 7, ex) yields the message "pay 7 failed" with exception
     * ex, because ex has no placeholder left to fill.
     */
    public void logFormatted(int level, String format, Object... arguments) {
        FormatLog formatLog = MessageFormatter.format(format, arguments);
        this.log(level, formatLog.getMessage(), formatLog.getException());
    }

    /**
     * Parts are joined in the order date, tag, message, throwable. An empty tag or a disabled date
     * adds nothing, so tag Pay with message done gives "Pay done". A throwable adds " <", its
     * toString and ">", followed directly by its printed stack trace.
     */
    public void log(int level, Object message, Throwable t) {
        StringBuffer sb = new StringBuffer();
        if(showDateTime) {
            sb.append(dateFormat.format(new Date()));
            sb.append(" ");
        }

        if(!StringUtil.isEmpty(tag)){
            sb.append(tag);
            sb.append(" ");
        }

        sb.append(messageToString(message));
        if (t != null) {
            sb.append(" <");
            sb.append(t.toString());
            sb.append(">");

            StringWriter swr = new StringWriter(1024);
            PrintWriter pwr = new PrintWriter(swr);
            t.printStackTrace(pwr);
            pwr.close();
            sb.append(swr.toString());
        }

        this.print(LogLevel.fromLevel(level), sb.toString());
    }

    public abstract void print(LogLevel logLevel, Object message);

    /**
     * A null message becomes an empty string rather than the text null.
     */
    public String messageToString(Object message) {
        return message == null ? "" : message.toString();
    }

    public void setTag(String tag){
        this.tag = tag;
    }
}
