/*
 * Holds the data of one log call (level, tag, message template, printf arguments, timestamp,
 * thread id and thread name) and turns it into a line of text. The Builder collects the values and
 * copies them in through the static setters. format() applies the arguments and, for formatted
 * records, puts a header of date, process id, thread id, thread name, level and tag in front of
 * the message.
 */
package app.logging;

import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Level;

import java.util.Date;
import java.util.Locale;

import app.util.DateFormatter;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LogRecord extends LogEntry {

    public Object[] args;

    public String message;

    public String tag;

    public String threadName;

    public int tid;

    public Date date;

    /**
     * When false, format() returns the message as given, with no header and no arguments applied.
     * formatMessage() applies the arguments whatever this flag holds.
     */
    public boolean formatted;

    public static final class Builder {
        public String message;
        /**
         * New builders produce formatted records unless setFormatted(false) is called. Any field
         * that is not set stays null or zero.
         */
        public boolean formatted = true;
        public String tag;
        public Level level;
        public Object[] args;
        public String threadName;
        public Date date;
        public int tid;

        public static Builder builder() {
            return new Builder();
        }

        public Builder setFormatted(boolean formatted) {
            this.formatted = formatted;
            return this;
        }

        public Builder setArgs(Object[] args) {
            this.args = args;
            return this;
        }

        public Builder setThreadName(String threadName) {
            this.threadName = threadName;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTid(int tid) {
            this.tid = tid;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder setDate(Date date) {
            this.date = date;
            return this;
        }

        /**
         * No field is checked here. A formatted record with a non-empty message needs a level,
         * because format() reads level.name.
         */
        public LogRecord build() {
            LogRecord logRecord = new LogRecord();
            LogRecord.setDate(logRecord, date);
            logRecord.level = level;
            LogRecord.setTid(logRecord, tid);
            LogRecord.setMessage(logRecord, message);
            LogRecord.setTag(logRecord, tag);
            LogRecord.setThreadName(logRecord, threadName);
            LogRecord.setArgs(logRecord, args);
            LogRecord.setFormatted(logRecord, formatted);
            return logRecord;
        }
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String formatMessage() {
        // If the arguments are missing or empty, or do not fit the template, the raw template is
        // returned. Any exception from String.format is swallowed, so "%d" given a String argument
        // comes back as "%d".
        String message = this.message;
        if (this.args != null
                && this.args.length > 0) {
            try {
                message = String.format(Locale.getDefault(),
                        this.message,
                        this.args);
            } catch (Exception ignore) {
            }
        }
        return message;
    }

    /**
     * Each static setter assigns the field and returns the same value.
     */
    public static int setTid(LogRecord record, int tid) {
        record.tid = tid;
        return tid;
    }

    public static String setThreadName(LogRecord record, String threadName) {
        record.threadName = threadName;
        return threadName;
    }

    public static String setMessage(LogRecord record, String message) {
        record.message = message;
        return message;
    }

    public static Object[] setArgs(LogRecord record, Object[] args) {
        record.args = args;
        return args;
    }

    public static boolean setFormatted(LogRecord record, boolean formatted) {
        record.formatted = formatted;
        return formatted;
    }

    public static Date setDate(LogRecord record, Date date) {
        record.date = date;
        return date;
    }

    public static String setTag(LogRecord record, String tag) {
        record.tag = tag;
        return tag;
    }

    @Override
    public String format() {
        String message = this.message;

        // Arguments are applied only for formatted records: the message "x=%d" with args {5}
        // becomes "x=5".
        if (formatted && args != null && this.args.length > 0) {
            try {
                message = String.format(Locale.getDefault(),
                        this.message,
                        this.args);
            } catch (Exception ignore) {
            }
        }

        // Unformatted records and empty or null results return here without a header, so date, tid
        // and threadName are never read for them.
        if (!formatted || TextUtils.isEmpty(message)) {
            return message;
        }

        // With tid 42, thread "main", tag "net" and message "x=5", this builds "<date> <pid>-42
        // main <level name>/net: x=5". The pid comes from Process.myPid() when format() runs, not
        // when the record was built.
        String log = DateFormatter.format(date);
        log += " " + Process.myPid() + "-" + tid;
        log += " " + threadName;
        log += " " + level.name;
        log += "/" + tag + ": " + message;
        return log;
    }


    /**
     * Calling this always throws UnsupportedOperationException, so this entry type is only used
     * through its text methods.
     */
    @Override
    public byte[] toBytes() {
        throw new UnsupportedOperationException();
    }
}
