/*
 * Base of the queued write actions. It holds the level, the target log id and the buffer name, and
 * turns a subclass's formatted line into UTF-8 bytes ending in a newline.
 */
package com.didi.sdk.logging.logger2.action;

import com.didi.sdk.logging.Level;

import java.nio.charset.StandardCharsets;

/**
 * One write waiting in the mmap queue. It lands in the log named by mmapId (or by buffer when
 * there is no mmapId); buffer is also the tag of formatted lines.
 */
public abstract class LoggerAction {
    /**
     * INFO when no level is set.
     */
    public Level level = Level.INFO;
    public String mmapId;
    public String buffer;

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setMmapId(String mmapId) {
        this.mmapId = mmapId;
    }

    public void setBuffer(String buffer) {
        this.buffer = buffer;
    }

    /** Name of the log this action is written to. */
    public String getLogName() {
        // mmapId takes precedence; when both are null the log name is null.
        return mmapId != null ? mmapId : buffer;
    }

    /** The line as written, or null when there is nothing to write. */
    public abstract String format();

    /** The bytes as written, one line ending in '\n'; null when there is nothing to write. */
    public byte[] toBytes() {
        String line = format();
        // A null line stays null so callers can skip the write, while an empty line still gives
        // the single byte '\n'.
        return line == null ? null : (line + "\n").getBytes(StandardCharsets.UTF_8);
    }
}
