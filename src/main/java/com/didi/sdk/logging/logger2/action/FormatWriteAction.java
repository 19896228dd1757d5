/*
 * Captures a log call's message, arguments and caller details in public fields, and builds the
 * formatted line only when format is called.
 */
package com.didi.sdk.logging.logger2.action;

import java.util.Date;

import app.logging.LogRecord;

/**
 * A line with the header of {@link LogRecord}; time, pid, tid and thread name are those of the
 * caller, taken when the line was logged, and the arguments are applied on the write thread.
 */
public class FormatWriteAction extends LoggerAction {
    public String log;
    /**
     * Epoch milliseconds, turned into the header's Date.
     */
    public long time;
    public int pid;
    public int tid;
    public String tnm;
    public Object[] args;

    @Override
    public String format() {
        // The level comes from LoggerAction and buffer serves as the tag; a new builder is made
        // for every line.
        return new LogRecord.Builder()
                .setLevel(level)
                .setDate(new Date(time))
                .setTag(buffer)
                .setMessage(log)
                .setArgs(args)
                .setTid(tid)
                .setThreadName(tnm)
                .build()
                .format();
    }
}
