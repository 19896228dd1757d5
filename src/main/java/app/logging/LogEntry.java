package app.logging;

import com.didi.sdk.logging.Level;

/**
 * One entry waiting to be written: text through format(), bytes through toBytes().
 */
public abstract class LogEntry {
    public Level level;

    public Level getLevel() {
        return level;
    }

    public abstract String getTag();

    /** The message with its arguments applied, without a header. */
    public abstract String formatMessage();

    /** The whole line as written. */
    public abstract String format();

    public abstract byte[] toBytes();
}
