package com.didi.sdk.logging;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;

import app.logging.ResilientFileOutputStream;

/**
 * Appends lines to the file of one named log in the log folder. A failing file is retried with
 * the backoff of {@link ResilientFileOutputStream}.
 */
public final class LogFileWriter {
    private static final ConcurrentHashMap<String, LogFileWriter> WRITERS = new ConcurrentHashMap<>();

    private final String logName;
    private ResilientFileOutputStream out;
    private File outFile;

    private LogFileWriter(String logName) {
        this.logName = logName;
    }

    public static LogFileWriter get(String logName) {
        LogFileWriter w = WRITERS.get(logName);
        if (w == null) {
            WRITERS.putIfAbsent(logName, new LogFileWriter(logName));
            w = WRITERS.get(logName);
        }
        return w;
    }

    /** The file this log writes to now; null while there is no log folder. */
    public synchronized File currentFile() {
        File dir = LoggingContext.getLogDir();
        if (dir == null) {
            return null;
        }
        return new File(dir, logName + ".log");
    }

    /** Writes one line; without a log folder the line is dropped. */
    public synchronized void writeLine(String line) {
        File file = currentFile();
        if (file == null || line == null) {
            return;
        }
        try {
            if (out == null || !file.equals(outFile)) {
                close();
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                out = new ResilientFileOutputStream(file, true);
                outFile = file;
            }
            byte[] bytes = (line + "\n").getBytes(StandardCharsets.UTF_8);
            out.write(bytes, 0, bytes.length);
            out.flush();
        } catch (IOException e) {
            out = null;
            outFile = null;
        }
    }

    private void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignore) {
            }
            out = null;
            outFile = null;
        }
    }
}
