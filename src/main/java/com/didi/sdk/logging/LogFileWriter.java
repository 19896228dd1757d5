/*
 * Keeps one appender per log name and sends each line to that log's current file. It opens a new
 * file when no stream is open or when the rolling policy asks for a rollover. All writers live in
 * a shared static map: get hands them out, and writeLine and writeBytes are the entry points. When
 * the log folder moves, resetAll drops every open stream and policy, so the next write rebuilds
 * both under the new folder. Every method that touches a writer's stream or policy locks that
 * writer, so one writer's writes never overlap.
 */
package com.didi.sdk.logging;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;

import app.logging.ResilientFileOutputStream;
import app.logging.RollingFileWriter;

/**
 * Appends to the files of one named log in the log folder. {@link RollingFileWriter} names the
 * active file, moves on to the next index when it grows past the size limit and to a new file
 * each day, and its retention policy removes old files at each move. A failing file is retried
 * with the backoff of {@link ResilientFileOutputStream}.
 */
public final class LogFileWriter {
    /**
     * Shared by all threads and keyed by log name, so each name has one writer for the life of the
     * process.
     */
    private static final ConcurrentHashMap<String, LogFileWriter> WRITERS = new ConcurrentHashMap<>();

    private final String logName;
    private RollingFileWriter policy;
    private ResilientFileOutputStream out;
    private File outFile;

    private LogFileWriter(String logName) {
        this.logName = logName;
    }

    public static LogFileWriter get(String logName) {
        LogFileWriter w = WRITERS.get(logName);
        if (w == null) {
            // Several racing callers may each construct a writer, but putIfAbsent followed by a
            // second get gives all of them the one instance that won.
            WRITERS.putIfAbsent(logName, new LogFileWriter(logName));
            w = WRITERS.get(logName);
        }
        return w;
    }

    /** Closes every log's file and forgets its rolling state (the log folder changed). */
    static void resetAll() {
        for (LogFileWriter w : WRITERS.values()) {
            // Locks the same monitor as the synchronized methods, so a write in progress finishes
            // before its stream is closed.
            synchronized (w) {
                w.close();
                // Cleared so that getPolicy builds a new policy against the new folder on the next
                // write.
                w.policy = null;
            }
        }
    }

    /** The rolling policy of this log; null until there is a log folder. */
    public synchronized RollingFileWriter getPolicy() {
        // Built lazily: until LoggingContext has a folder this returns null, and every write
        // returns early, so those lines are lost rather than queued.
        if (policy == null && LoggingContext.getLogDir() != null) {
            policy = new RollingFileWriter(Type.TEXT, logName);
        }
        return policy;
    }

    /** The file written last; null before the first write. */
    public synchronized File currentFile() {
        return outFile;
    }

    /** Writes one line; without a log folder the line is dropped. */
    public void writeLine(String line) {
        if (line != null) {
            writeBytes((line + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    public synchronized void writeBytes(byte[] bytes) {
        RollingFileWriter p = getPolicy();
        // Null or empty input returns before the policy is asked, so it never opens a file.
        if (p == null || bytes == null || bytes.length == 0) {
            return;
        }
        try {
            // Asked on every write, the first time too: its first answer sets the day boundary.
            boolean roll = p.shouldRollover(outFile);
            // A new writer, or one whose stream was dropped after an error, opens the policy's
            // active path. A rollover closes the old stream first.
            if (out == null || roll) {
                close();
                File file = new File(p.getActiveFilePath());
                File parent = file.getParentFile();
                // Creates missing folders, such as a folder set by setLogDir that does not exist
                // yet.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                out = new ResilientFileOutputStream(file, true);
                outFile = file;
                // Retention runs only when a new file is opened, not on every write.
                p.cleanup();
            }
            out.write(bytes, 0, bytes.length);
            // Flushed after every line, so written lines reach the stream without waiting for a
            // close.
            out.flush();
        } catch (IOException e) {
            // On failure the stream is dropped and the next write opens the active file again. The
            // line that failed is not written again.
            close();
        }
    }

    private void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignore) {
            }
        }
        // outFile is cleared too, so currentFile reports null while no stream is open, and the
        // next shouldRollover call is asked with null.
        out = null;
        outFile = null;
    }
}
