package app.logging;

import com.didi.sdk.logging.Level;

/**
 * An entry whose line is made by a {@link LogFormatter} when it is written.
 */
public abstract class LogEvent {
    public LogFormatter formatter;
    public Level level;

    public abstract byte[] toBytes();

    public abstract String getTag();

    /** The line, or null when the entry is not written. */
    public abstract String format();

    public abstract String getContent();
}
