/*
 * Carries no content, since format and toBytes both return null; it holds only a level and a log
 * name.
 */
package com.didi.sdk.logging.logger2.action;

/**
 * Moves everything held in the memory-mapped buffers into the log files.
 */
public class FlushWriteAction extends LoggerAction {
    @Override
    public String format() {
        return null;
    }

    @Override
    public byte[] toBytes() {
        return null;
    }
}
