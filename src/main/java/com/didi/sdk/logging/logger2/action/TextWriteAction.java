/*
 * Passes its text through as the line; a null text writes nothing.
 */
package com.didi.sdk.logging.logger2.action;

/**
 * A line written as it is given.
 */
public class TextWriteAction extends LoggerAction {
    public String log;

    @Override
    public String format() {
        return log;
    }
}
