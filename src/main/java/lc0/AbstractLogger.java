/*
 * Turns each level-specific logging call into one of four numeric levels and builds a single line
 * of text that a subclass writes. Plain and with-Throwable calls go straight to log, while format
 * calls first pass through MessageFormatter, which yields the expanded text and any trailing
 * Throwable. log puts together an optional timestamp, an optional prefix, the message and the
 * exception summary with its stack trace. It then hands the result, with its LogLevel, to the
 * abstract write.
 */
package lc0;

import com.kuaidadi.wanxiang.jolt.log.LogLevel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Abstract logger
 */
public abstract class AbstractLogger implements Logger {
    public boolean showDate = false;
    public String dateFormatPattern = "yyyy/MM/dd HH:mm:ss";
    public DateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);
    public String prefix = "";

    public void setDateFormatPattern(String pattern) {
        dateFormatPattern = pattern;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    // levels: 1 verbose, 2 debug, 3 info, 4 error
    @Override
    public void verboseWithThrowable(Object msg, Throwable e) {
        log(1, msg, e);
    }

    @Override
    public void errorFormat(String format, Object... vars) {
        logFormat(4, format, vars);
    }

    @Override
    public void infoFormat(String format, Object... vars) {
        logFormat(3, format, vars);
    }

    @Override
    public void verbose(Object msg) {
        log(1, msg, null);
    }

    @Override
    public void debugFormat(String format, Object... vars) {
        logFormat(2, format, vars);
    }

    @Override
    public void errorWithThrowable(Object msg, Throwable e) {
        log(4, msg, e);
    }

    @Override
    public void verboseFormat(String format, Object... vars) {
        logFormat(1, format, vars);
    }

    @Override
    public void infoWithThrowable(Object msg, Throwable e) {
        log(3, msg, e);
    }

    @Override
    public void debug(Object msg) {
        log(2, msg, null);
    }

    @Override
    public void debugWithThrowable(Object msg, Throwable e) {
        log(2, msg, e);
    }

    @Override
    public void error(Object msg) {
        log(4, msg, null);
    }

    @Override
    public void info(Object msg) {
        log(3, msg, null);
    }

    public void setShowDate(boolean show) {
        showDate = show;
    }

    /**
     * The exception passed on is whichever unused trailing Throwable MessageFormatter found among
     * vars, or null.
     */
    public void logFormat(int logLevel, String format, Object... vars) {
        FormatLog formatLog = MessageFormatter.format(format, vars);
        log(logLevel, formatLog.getMessage(), formatLog.getException());
    }

    /**
     * Parts are joined in the order date, prefix, message, exception; e.g. with showDate off,
     * prefix "net" and message "ok", write receives "net ok".
     */
    public void log(int logLevel, Object message, Throwable exp) {
        StringBuffer sb = new StringBuffer();
        if (showDate) {
            sb.append(dateFormat.format(new Date()));
            sb.append(" ");
        }
        // An empty prefix adds nothing, not even the separating space.
        if (!mc0.StringUtils.isEmpty(prefix)) {
            sb.append(prefix);
            sb.append(" ");
        }
        // A null message becomes empty text rather than the word null.
        String text = safeToString(message);
        sb.append(text);
        if (exp != null) {
            sb.append(" <");
            sb.append(exp.toString());
            sb.append(">");
            // The stack trace is appended directly after the closing ">", and the writer is closed
            // first so everything printed is in the buffer.
            StringWriter stringWriter = new StringWriter(1024);
            PrintWriter printWriter = new PrintWriter(stringWriter);
            exp.printStackTrace(printWriter);
            printWriter.close();
            sb.append(stringWriter.toString());
        }
        // The numeric level is turned into a LogLevel only here, so every call path ends with this
        // single conversion.
        write(LogLevel.fromValue(logLevel), sb.toString());
    }

    /**
     * Subclasses decide where the finished line goes; from log, msg is always the built String.
     */
    public abstract void write(LogLevel logLevel, Object msg);

    public String safeToString(Object value) {
        if (value == null) {
            return "";
        }
        return value.toString();
    }
}
