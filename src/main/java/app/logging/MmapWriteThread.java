package app.logging;

import com.didi.sdk.logging.LogFileWriter;
import com.didi.sdk.logging.LoggingContext;
import com.didi.sdk.logging.logger2.action.FlushWriteAction;
import com.didi.sdk.logging.logger2.action.LoggerAction;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Drains the mmap queue on its own thread. Each log has a memory-mapped buffer file
 * ("&lt;logName&gt;.mmap" in the folder logging_mmap beside the log folder) that takes the lines
 * first, so they survive a crash of the process; a full buffer, a flush action, or what a previous
 * run left in it, is moved into the log's files. A log whose buffer cannot be mapped is written to
 * its files directly.
 */
public class MmapWriteThread extends Thread {
    /** Bytes a buffer holds, after its 4-byte length header. */
    public static final int CAPACITY = 128 * 1024;
    /** Status reported when a buffer file cannot be mapped. */
    public static final int STATUS_MAP_FAILED = -1;

    public final ConcurrentLinkedQueue<LoggerAction> queue;
    public final Map<String, Buffer> buffers = new HashMap<>();
    private final Object lock = new Object();
    /**
     * Set by wakeUp under lock, so a wake-up sent while the thread is draining is not lost; run
     * clears it before it drains.
     */
    private boolean pending;

    public MmapWriteThread(ConcurrentLinkedQueue<LoggerAction> queue) {
        super("logging-mmap");
        this.queue = queue;
        // Daemon, so it never keeps the process alive; the thread starts itself, so the queue must
        // be ready when the constructor is called.
        setDaemon(true);
        start();
    }

    public void wakeUp() {
        synchronized (lock) {
            pending = true;
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        while (true) {
            synchronized (lock) {
                // Waits while there is neither a pending wake-up nor a queued action; checking the
                // queue as well covers actions added before the thread first waited.
                while (!pending && queue.isEmpty()) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt while waiting ends the thread.
                        return;
                    }
                }
                pending = false;
            }
            // Drains outside the lock, so producers calling wakeUp are never held up by file
            // writes.
            drain();
        }
    }

    public void drain() {
        LoggerAction action;
        while ((action = queue.poll()) != null) {
            if (action instanceof FlushWriteAction) {
                for (Buffer b : buffers.values()) {
                    b.flush();
                }
                continue;
            }
            byte[] bytes = action.toBytes();
            String logName = action.getLogName();
            // Actions with no bytes or no log name are dropped.
            if (bytes == null || bytes.length == 0 || logName == null) {
                continue;
            }
            Buffer buffer = buffer(logName);
            // Falls back to the log's file when no buffer could be mapped or the line is larger
            // than CAPACITY.
            if (buffer == null || !buffer.append(bytes)) {
                LogFileWriter.get(logName).writeBytes(bytes);
            }
        }
    }

    private Buffer buffer(String logName) {
        Buffer b = buffers.get(logName);
        if (b == null) {
            File logDir = LoggingContext.getLogDir();
            if (logDir == null) {
                return null;
            }
            // The mmap folder sits beside the log folder, e.g. logs in /x/log put their buffers in
            // /x/logging_mmap.
            File dir = new File(logDir.getParentFile(), "logging_mmap");
            try {
                b = new Buffer(logName, new File(dir, logName + ".mmap"));
            } catch (IOException e) {
                // A failed mapping is reported and null is returned; since nothing is cached, the
                // next line for this log tries to map again.
                MmapLogManager.onLogWriteStatus(logName, STATUS_MAP_FAILED);
                return null;
            }
            buffers.put(logName, b);
        }
        return b;
    }

    /** One memory-mapped buffer: a 4-byte length, then that many bytes of pending lines. */
    public static final class Buffer {
        final String logName;
        final MappedByteBuffer map;

        Buffer(String logName, File file) throws IOException {
            this.logName = logName;
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                // Maps 4 + 131072 bytes and grows the file when it is shorter; the mapping stays
                // valid after the file is closed.
                map = raf.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, 4 + CAPACITY);
            }
            int len = map.getInt(0);
            // A length outside 0..CAPACITY means the header cannot be trusted, so the leftover
            // bytes are discarded by zeroing it.
            if (len < 0 || len > CAPACITY) {
                map.putInt(0, 0);
            } else if (len > 0) {
                // Lines a previous run left behind
                flush();
            }
        }

        /** False when the bytes do not fit even after moving the buffer into the file. */
        boolean append(byte[] bytes) {
            // Flushes first, so the lines already buffered reach the file before the oversize line
            // that the caller writes directly.
            if (bytes.length > CAPACITY) {
                flush();
                return false;
            }
            int len = map.getInt(0);
            // E.g. with 131000 bytes held and 100 more arriving, 131100 exceeds 131072, so the
            // held bytes go to the file and the new ones start at offset 4.
            if (len + bytes.length > CAPACITY) {
                flush();
                len = 0;
            }
            for (int i = 0; i < bytes.length; i++) {
                map.put(4 + len + i, bytes[i]);
            }
            // The header is written after the bytes, so a crash during the copy leaves the old
            // length and the partial line is never read.
            map.putInt(0, len + bytes.length);
            return true;
        }

        void flush() {
            int len = map.getInt(0);
            if (len <= 0) {
                return;
            }
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = map.get(4 + i);
            }
            LogFileWriter.get(logName).writeBytes(data);
            // Resets the length after the write and forces it to disk, so the next start does not
            // write the same lines again.
            map.putInt(0, 0);
            map.force();
        }
    }
}
