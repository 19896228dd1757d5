/*
 * Carries ready-made bytes: toBytes returns them as they are with no newline added, and format
 * gives null.
 */
package com.didi.sdk.logging.logger2.action;

/**
 * Raw bytes, written unchanged.
 */
public class BytesWriteAction extends LoggerAction {
    public byte[] bytes;

    @Override
    public String format() {
        return null;
    }

    @Override
    public byte[] toBytes() {
        return bytes;
    }
}
