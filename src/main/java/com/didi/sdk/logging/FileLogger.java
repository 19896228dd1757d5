/*
 * Every public method funnels into write, either directly or through writeArgs, which splits off a
 * trailing throwable, or through writeMap, which formats a map into the message. write reads the
 * config on each call, so level changes apply to the next line. It builds one record and sends it
 * to the file path and to logcat independently, each by its own threshold. println and the byte
 * write skip levels and records altogether and reach only the named log's file. The file path
 * switches from LogFileWriter to the mmap buffers as soon as the mmap writer's thread exists.
 */
package com.didi.sdk.logging;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.Date;
import java.util.Map;

import app.logging.AbstractLogger;
import app.logging.LogRecord;
import app.logging.MmapLogManager;

/**
 * The logger of {@link LoggerFactory}: a line passes when its level reaches the file level or the
 * console level of the config; it is written as a {@link LogRecord} line to the named log's file
 * (through the memory-mapped buffers of {@link MmapLogManager} once it runs) and, from the console
 * level up, to logcat. Nothing is written while {@link LoggerSwitch} is off.
 * The numbered methods of {@link app.logging.Logger} go, in order of their number, to the levels
 * TRACE, DEBUG, INFO, WARN and ERROR.
 */
public class FileLogger extends AbstractLogger implements logging.Logger {
    /**
     * Index 0 to 4 maps the numbered methods to levels; logArgs7, 8, 10, 11 and 13 take indices 0
     * to 4 in that order.
     */
    private static final Level[] BY_NUMBER = {Level.TRACE, Level.DEBUG, Level.INFO, Level.WARN, Level.ERROR};

    /**
     * Names both the LogFileWriter file and the mmap target; println also uses it as the mmap tag.
     */
    public final String logName;

    public FileLogger(String tag, String logName) {
        super(tag);
        this.logName = logName;
    }

    public boolean accepts(Level level) {
        LoggerConfig config = LoggingContext.getConfig();
        // Compares the numeric level field against either threshold. Example: with file at WARN
        // and console at DEBUG, INFO is accepted and then goes only to logcat.
        return level.level >= config.getFileLevel().level || level.level >= config.getConsoleLevel().level;
    }

    /** Writes one line; a throwable, when given, follows the message with its stack trace. */
    public void write(Level level, String tag, String msg, Object[] args, Throwable t) {
        // The emptiness check runs before the stack trace is added, so a throwable logged with an
        // empty message is dropped too.
        if (!LoggerSwitch.isLogEnabled() || TextUtils.isEmpty(msg) || !accepts(level)) {
            return;
        }
        if (t != null) {
            // Appended to the message itself, so both the file and logcat carry the trace.
            msg += "\n" + Log.getStackTraceString(t);
        }
        LogRecord record = new LogRecord.Builder()
                .setLevel(level)
                .setDate(new Date())
                .setTag(tag == null ? getName() : tag)
                .setMessage(msg)
                .setArgs(args)
                .setTid(Process.myTid())
                .setThreadName(Thread.currentThread().getName())
                .build();
        // Each destination checks its own threshold, so a line that passed accepts reaches one of
        // them or both.
        LoggerConfig config = LoggingContext.getConfig();
        if (level.level >= config.getFileLevel().level) {
            if (mmapReady()) {
                // The mmap path gets the raw message, args and tag and leaves formatting to the
                // manager, while the fallback writes the line that record.format() builds.
                MmapLogManager.getInstance().writeLogWithArgs(msg, logName, level, record.tag, args);
            } else {
                LogFileWriter.get(logName).writeLine(record.format());
            }
        }
        if (level.level >= config.getConsoleLevel().level) {
            // logcat gets only formatMessage, at the priority mapped from the level.
            Log.println(priority(level), record.tag, record.formatMessage());
        }
    }

    /** Lines go through the memory-mapped buffers once the mmap writer runs. */
    private static boolean mmapReady() {
        MmapLogManager m = MmapLogManager.getInstance();
        // Both conditions are needed: until the write thread exists, lines go to LogFileWriter
        // even with mmap enabled.
        return m.isEnabled() && m.writeThread != null;
    }

    private static int priority(Level level) {
        switch (level) {
            case TRACE:
                return Log.VERBOSE;
            case DEBUG:
                return Log.DEBUG;
            case INFO:
                return Log.INFO;
            case WARN:
                return Log.WARN;
            default:
                // ERROR and any other level map to Log.ERROR.
                return Log.ERROR;
        }
    }

    /** A trailing Throwable among the arguments is taken as the line's throwable. */
    private void writeArgs(Level level, String msg, Object[] args) {
        Throwable t = null;
        // Only the last argument is checked. Example: error("n={}", 5, e) writes args [5] with e
        // as the throwable; a Throwable in any other position stays an argument.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            t = (Throwable) args[args.length - 1];
            Object[] rest = new Object[args.length - 1];
            System.arraycopy(args, 0, rest, 0, rest.length);
            args = rest;
        }
        write(level, null, msg, args, t);
    }

    private void writeMap(Level level, String msg, Map<?, ?> map) {
        if (!LoggerSwitch.isLogEnabled() || !accepts(level)) {
            return;
        }
        // Checked here so the map is not formatted for a line that would be dropped. The trimmed
        // text passes write's own checks again, and an empty result is dropped.
        write(level, null, formatMessage(level, msg, map).trim(), null, null);
    }

    @Override
    public void trace(String message, Object... args) {
        writeArgs(Level.TRACE, message, args);
    }

    @Override
    public void debug(String message, Object... args) {
        writeArgs(Level.DEBUG, message, args);
    }

    @Override
    public void info(String message, Object... args) {
        writeArgs(Level.INFO, message, args);
    }

    @Override
    public void warn(String message, Object... args) {
        writeArgs(Level.WARN, message, args);
    }

    @Override
    public void error(String message, Object... args) {
        writeArgs(Level.ERROR, message, args);
    }

    @Override
    public void log(String message) {
        // log and log(tag) write at INFO and logDetail at DEBUG, all with no args; a null tag
        // falls back to getName().
        write(Level.INFO, null, message, null, null);
    }

    @Override
    public void log(String tag, String message) {
        write(Level.INFO, tag, message, null, null);
    }

    @Override
    public void logDetail(String tag, String message) {
        write(Level.DEBUG, tag, message, null, null);
    }

    @Override
    public void logMap(String msg, Map<?, ?> map) {
        // logMap through logMap5 use indices 0 to 4, so they run from TRACE up to ERROR.
        writeMap(BY_NUMBER[0], msg, map);
    }

    @Override
    public void logMap2(String msg, Map<?, ?> map) {
        writeMap(BY_NUMBER[1], msg, map);
    }

    @Override
    public void logMap3(String msg, Map<?, ?> map) {
        writeMap(BY_NUMBER[2], msg, map);
    }

    @Override
    public void logMap4(String msg, Map<?, ?> map) {
        writeMap(BY_NUMBER[3], msg, map);
    }

    @Override
    public void logMap5(String msg, Map<?, ?> map) {
        writeMap(BY_NUMBER[4], msg, map);
    }

    @Override
    public void logThrowable(String msg, Throwable t) {
        // logThrowable through logThrowable5 likewise run from TRACE up to ERROR.
        write(BY_NUMBER[0], null, msg, null, t);
    }

    @Override
    public void logThrowable2(String msg, Throwable t) {
        write(BY_NUMBER[1], null, msg, null, t);
    }

    @Override
    public void logThrowable3(String msg, Throwable t) {
        write(BY_NUMBER[2], null, msg, null, t);
    }

    @Override
    public void logThrowable4(String msg, Throwable t) {
        write(BY_NUMBER[3], null, msg, null, t);
    }

    @Override
    public void logThrowable5(String msg, Throwable t) {
        write(BY_NUMBER[4], null, msg, null, t);
    }

    @Override
    public void logArgs7(String msg, Object... args) {
        writeArgs(BY_NUMBER[0], msg, args);
    }

    @Override
    public void logArgs8(String msg, Object... args) {
        writeArgs(BY_NUMBER[1], msg, args);
    }

    @Override
    public void logArgs10(String msg, Object... args) {
        writeArgs(BY_NUMBER[2], msg, args);
    }

    @Override
    public void logArgs11(String msg, Object... args) {
        writeArgs(BY_NUMBER[3], msg, args);
    }

    @Override
    public void logArgs13(String msg, Object... args) {
        writeArgs(BY_NUMBER[4], msg, args);
    }

    @Override
    public void println(String msg) {
        // No level check, no record and no logcat: the text goes to the file as is, or to mmap at
        // INFO with logName as the tag.
        if (!LoggerSwitch.isLogEnabled() || TextUtils.isEmpty(msg)) {
            return;
        }
        if (mmapReady()) {
            MmapLogManager.getInstance().writeLog(msg, logName, Level.INFO, logName);
        } else {
            LogFileWriter.get(logName).writeLine(msg);
        }
    }

    @Override
    @Deprecated
    public void write(byte[] bytes) {
        // Null or empty arrays are ignored; other bytes go to the file unchanged, with no level
        // check.
        if (!LoggerSwitch.isLogEnabled() || bytes == null || bytes.length == 0) {
            return;
        }
        if (mmapReady()) {
            MmapLogManager.getInstance().writeBytes(bytes, logName);
        } else {
            LogFileWriter.get(logName).writeBytes(bytes);
        }
    }
}
