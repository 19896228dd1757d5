/*
 * Keeps one process-wide buffer of log lines, capped at MAX_LINES, and also writes each line to
 * LogHelper as it is added.
 */
package com.didichuxing.bigdata.dp.locsdk;

import java.util.ArrayList;
import java.util.List;

/** Log lines the fusion engine marks for upload; the newest MAX_LINES are kept. */
public class UgcLogUploadManager {
    static final int MAX_LINES = 200;
    private static final UgcLogUploadManager INSTANCE = new UgcLogUploadManager();
    private final List<String> lines = new ArrayList<>();

    public static UgcLogUploadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addLog(String log) {
        lines.add(log);
        // When the 201st line arrives, the oldest one is removed, so the buffer stays at
        // MAX_LINES.
        if (lines.size() > MAX_LINES) {
            lines.remove(0);
        }
        LogHelper.log(log);
    }
}
