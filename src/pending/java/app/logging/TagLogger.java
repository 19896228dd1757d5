/*
 * Filters the log calls for one tag and passes each call that is kept to one of two places. When
 * the MmapLogWriter singleton reports it is enabled, the call goes to that writer. Otherwise a
 * LogRecord, MapLoggerAction or BytesLogTask is enqueued on the queue the registries return for
 * logName. Each entry point checks the global LoggerSwitch, and logThrowable, logArgs and logMap
 * also check a level threshold taken from config. The trace/debug/info/warn/error methods are thin
 * adapters: the plain variants carry printf-style arguments, the Throwable variants add a stack
 * trace, and the Map and Args variants use the map path.
 */
package app.logging;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.LoggerConfig;
import com.didi.sdk.logging.LoggerSwitch;

import java.util.Date;
import java.util.Map;

import app.util.LogFlusher;
import app.util.ThreadNameFormatter;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TagLogger extends AbstractLogger {

    /**
     * Key for both destinations: it selects the queue from LogQueueRegistry or BytesQueueRegistry
     * and is passed to the mmap writer.
     */
    public final String logName;

    /**
     * Read on every call and never cached, so assigning a new config changes the thresholds for
     * all later calls.
     */
    public LoggerConfig config;

    public TagLogger(String tag, String logName, LoggerConfig config) {
        super(tag);

        this.config = config;
        this.logName = logName;
    }

    public final void logMessage(Level level, String msg) {
        logThrowable(level, msg, null);
    }

    public final void logThrowable(Level level, String msg, Throwable t) {
        if (!LoggerSwitch.isLogEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // A level is kept when its value reaches either the file threshold or the console
        // threshold. With a file threshold of 5 and a console threshold of 3, a level of 4 is kept
        // because 4 >= 3.
        if (!(level.level >= config.getFileLevel().level
                || level.level >= config.getConsoleLevel().level)) {
            return;
        }

        // The stack trace is added to the message text itself. The queued record carries no args,
        // so format() never passes the trace through String.format, and a '%' inside it cannot
        // break formatting.
        if (t != null) {
            msg += "\n" + Log.getStackTraceString(t);
        }

        if (MmapLogWriter.getInstance().isEnabled()) {
            // Args are null because the throwable has already been folded into msg.
            MmapLogWriter.getInstance().writeLogWithArgs(msg, logName, level, tag, null);
        } else {
            // The thread name is shortened with ThreadNameFormatter here, while logArgs stores the
            // full name.
            LogRecord record = new LogRecord.Builder()
                    .setLevel(level)
                    .setDate(new Date())
                    .setTag(tag)
                    .setMessage(msg)
                    .setTid(Process.myTid())
                    .setThreadName(ThreadNameFormatter.shorten(Thread.currentThread().getName(), 20,
                            4))
                    .build();
            LogQueueRegistry.getQueue(logName).enqueue(record);
        }
    }

    public final void logArgs(Level level, String msg, Object... args) {
        if (!LoggerSwitch.isLogEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (!(level.level >= config.getFileLevel().level
                || level.level >= config.getConsoleLevel().level)) {
            return;
        }

        if (MmapLogWriter.getInstance().isEnabled()) {
            // Args stay separate from the template. LogRecord.format() applies them later and
            // keeps the raw template if they do not fit.
            MmapLogWriter.getInstance().writeLogWithArgs(msg, logName, level, tag, args);
        } else {
            LogRecord record = new LogRecord.Builder()
                    .setLevel(level)
                    .setArgs(args)
                    .setMessage(msg)
                    .setDate(new Date())
                    .setTag(tag)
                    .setTid(Process.myTid())
                    .setThreadName(Thread.currentThread().getName())
                    .build();
            LogQueueRegistry.getQueue(logName).enqueue(record);

        }
    }

    public final void logMap(Level level, String msg, Map<?, ?> map) {
        if (!LoggerSwitch.isLogEnabled()) {
            return;
        }

        // Unlike the other message paths, this one has no empty-message check, so a null or empty
        // msg is still logged together with its map.
        if (!(level.level >= config.getFileLevel().level
                || level.level >= config.getConsoleLevel().level)) {
            return;
        }

        if (MmapLogWriter.getInstance().isEnabled()) {
            MmapLogWriter.getInstance().writeMap(map, logName, level, msg);
        } else {
            MapLoggerAction action = new MapLoggerAction(
                    this,
                    level,
                    msg,
                    map
            );
            LogQueueRegistry.getQueue(logName).enqueue(action);
        }
    }

    @Override
    public boolean isTraceEnabled() {
        // Same rule as the log paths: true when TRACE reaches either threshold, so callers can
        // skip building a message that would be dropped.
        return Level.TRACE.level >= config.getFileLevel().level
                || Level.TRACE.level >= config.getConsoleLevel().level;
    }

    @Override
    public boolean isDebugEnabled() {
        return Level.DEBUG.level >= config.getFileLevel().level
                || Level.DEBUG.level >= config.getConsoleLevel().level;
    }

    @Override
    public boolean isInfoEnabled() {
        return Level.INFO.level >= config.getFileLevel().level
                || Level.INFO.level >= config.getConsoleLevel().level;
    }

    @Override
    public boolean isWarnEnabled() {
        return Level.WARN.level >= config.getFileLevel().level
                || Level.WARN.level >= config.getConsoleLevel().level;
    }

    @Override
    public boolean isErrorEnabled() {
        return Level.ERROR.level >= config.getFileLevel().level
                || Level.ERROR.level >= config.getConsoleLevel().level;
    }

    @Override
    public void println(String msg) {
        // No level check: raw lines are kept whenever logging is switched on and the text is
        // non-empty.
        if (!LoggerSwitch.isLogEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (MmapLogWriter.getInstance().isEnabled()) {
            // The mmap writer receives this logger's tag, while the queued record below uses the
            // fixed tag "logging".
            MmapLogWriter.getInstance().writeLog(msg, logName, Level.INFO, tag);
        } else {
            // Raw line: written without the date/thread header
            LogRecord record = new LogRecord.Builder()
                    .setTag("logging")
                    .setLevel(Level.INFO)
                    .setMessage(msg)
                    .setFormatted(false)
                    .build();
            // Date, tid and thread name stay unset, and format() returns before reading them
            // because formatted is false.
            LogQueueRegistry.getQueue(logName).enqueue(record);
        }
    }

    @Override
    public void trace(String message, Object... args) {
        logArgs(Level.TRACE, message, args);
    }

    @Override
    public void debug(String message, Object... args) {
        logArgs(Level.DEBUG, message, args);
    }

    @Override
    public void info(String message, Object... args) {
        logArgs(Level.INFO, message, args);
    }

    @Override
    public void warn(String message, Object... args) {
        logArgs(Level.WARN, message, args);
    }

    @Override
    public void error(String message, Object... args) {
        logArgs(Level.ERROR, message, args);
    }

    @Override
    public void traceThrowable(String message, Throwable t) {
        logThrowable(Level.TRACE, message, t);
    }

    @Override
    public void warnThrowable(String message, Throwable t) {
        logThrowable(Level.WARN, message, t);
    }

    @Override
    public void debugThrowable(String message, Throwable t) {
        logThrowable(Level.DEBUG, message, t);
    }

    @Override
    public void infoThrowable(String message, Throwable t) {
        logThrowable(Level.INFO, message, t);
    }

    @Override
    public void traceMap(String message, Map<?, ?> args) {
        logMap(Level.TRACE, message, wrapMap(args));
    }

    @Override
    public void debugMap(String message, Map<?, ?> args) {
        logMap(Level.DEBUG, message, wrapMap(args));
    }

    @Override
    public void infoMap(String message, Map<?, ?> args) {
        logMap(Level.INFO, message, wrapMap(args));
    }

    @Override
    public void warnMap(String message, Map<?, ?> args) {
        logMap(Level.WARN, message, wrapMap(args));
    }

    @Override
    public void errorMap(String message, Map<?, ?> args) {
        logMap(Level.ERROR, message, wrapMap(args));
    }

    /**
     * The Args variants go through wrapArgs and logMap, not logArgs, so their arguments are not
     * applied with String.format on this path.
     */
    @Override
    public void infoArgs(String message, Object... args) {
        logMap(Level.INFO, message, wrapArgs(args));
    }

    @Override
    public void debugArgs(String message, Object... args) {
        logMap(Level.DEBUG, message, wrapArgs(args));
    }

    @Override
    public void warnArgs(String message, Object... args) {
        logMap(Level.WARN, message, wrapArgs(args));
    }

    @Override
    public void traceArgs(String message, Object... args) {
        logMap(Level.TRACE, message, wrapArgs(args));
    }

    @Override
    public void errorArgs(String message, Object... args) {
        logMap(Level.ERROR, message, wrapArgs(args));
    }

    @Override
    public void warnCause(String message, Throwable t) {
        logThrowable(Level.WARN, message, t);
    }

    @Override
    public void write(byte[] bytes) {
        if (!LoggerSwitch.isLogEnabled()) {
            return;
        }

        // Bytes are handed to LogFlusher before the empty check, so a zero-length array still
        // reaches it but is not logged.
        LogFlusher.flushBytes(bytes);
        if (bytes.length == 0) {
            return;
        }

        if (MmapLogWriter.getInstance().isEnabled()) {
            MmapLogWriter.getInstance().writeBytes(bytes, logName);
        } else {
            // The clone gives the task its own copy, so changes the caller makes to its array
            // after this call do not reach the queued data.
            BytesLogTask task = new BytesLogTask(bytes.clone());
            BytesQueueRegistry.getQueue(logName).enqueue(task);
        }
    }
}
