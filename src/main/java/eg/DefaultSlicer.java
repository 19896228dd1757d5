/*
 * Runs a state machine (idle, prepared, running, paused, stopped) around a reader thread that
 * pulls PCM chunks from the source and spreads them over fixed-size slice files, telling listeners
 * as files open, fill and the run ends. prepare must come first to create the folder and reset the
 * counters; start spawns the thread or wakes it from pause, and stop ends it. slice splits an
 * existing file the same way, but synchronously on the caller's thread.
 */
package eg;

import audio.AudioSlicer;
import audio.PcmFeed;

import dg.Slicer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import xf.AudioFileCallback;

/**
 * Reads PCM from its source on its own thread and writes it into numbered slice files
 * (slice_N.pcm) in the output directory, each of the options' size.
 */
public class DefaultSlicer implements Slicer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;

    /**
     * Volatile so the reader thread sees the changes made by start, pause and stop without holding
     * the lock.
     */
    public volatile int state = STATE_IDLE;
    public PcmFeed.Options options = new PcmFeed.Options();
    public String outputPath;
    public AudioSlicer.PcmSource source;
    public AudioSlicer.SliceCallback sliceCallback;
    public AudioSlicer.CompletionListener completionListener;
    public AudioSlicer.StateListener stateListener;
    public AudioSlicer.FileSliceListener fileSliceListener;
    public AudioSlicer.ProgressListener progressListener;
    public Thread thread;
    /**
     * Number of the next slice file; only prepare resets it, so a second run without prepare keeps
     * counting up.
     */
    public int index;
    public long totalBytes;

    /**
     * The listener runs on whichever thread changed the state: the caller's for start, pause and
     * stop, the reader's when the loop ends by itself.
     */
    public void setState(int newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }

    @Override public void prepare() {
        new File(outputPath).mkdirs();
        index = 0;
        totalBytes = 0;
        setState(STATE_PREPARED);
    }

    @Override public synchronized void start() {
        // Resuming from pause only wakes the reader blocked in waitRunning instead of creating a
        // second thread.
        if (state == STATE_PAUSED) {
            setState(STATE_RUNNING);
            notifyAll();
            return;
        }
        setState(STATE_RUNNING);
        thread = new Thread(this::readLoop, "AudioSlicer");
        thread.start();
    }

    @Override public synchronized void pause() {
        if (state == STATE_RUNNING) {
            setState(STATE_PAUSED);
        }
    }

    @Override public void stop() {
        // State change and notifyAll happen under the lock, so a reader paused in waitRunning
        // wakes and sees STOPPED.
        synchronized (this) {
            setState(STATE_STOPPED);
            notifyAll();
        }
        // The join is skipped when stop runs on the reader thread itself (e.g. from a listener),
        // which would wait on itself; it waits at most one second, so the reader may still be
        // finishing its chunk when stop returns.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        thread = null;
    }

    @Override public void reset() {
        stop();
        // stop sets STOPPED first, so the state listener hears STOPPED and then IDLE.
        setState(STATE_IDLE);
    }

    @Override public void release() {
        stop();
        source = null;
    }

    @Override public boolean isRunning() {
        return state == STATE_RUNNING;
    }

    /** Waits while paused; false once stopped. */
    public synchronized boolean waitRunning() {
        while (state == STATE_PAUSED) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupt while paused ends the loop as if stopped.
                return false;
            }
        }
        // Any state other than RUNNING, IDLE after reset included, ends the read loop.
        return state == STATE_RUNNING;
    }

    public void readLoop() {
        byte[] buffer = new byte[3200];
        FileOutputStream out = null;
        String path = null;
        int inSlice = 0;
        try {
            while (waitRunning()) {
                int read = source.read(buffer, 0, buffer.length);
                // A negative count marks the end of the source; zero only loops to read again.
                if (read < 0) {
                    break;
                }
                int at = 0;
                while (at < read) {
                    // Slice files open lazily, so a run that reads nothing creates no file.
                    if (out == null) {
                        path = new File(outputPath, "slice_" + index++ + ".pcm").getAbsolutePath();
                        out = new FileOutputStream(path);
                        inSlice = 0;
                        if (fileSliceListener != null) {
                            fileSliceListener.onAudioFileCreated(path);
                        }
                    }
                    // n is what fits both in the rest of the chunk and in the current slice: with
                    // sliceBytes 5000 and 3200-byte reads, the second read writes 1800 to fill
                    // slice_0 and then 1400 to start slice_1. sliceBytes must be positive or the
                    // loop cannot advance.
                    int n = Math.min(read - at, options.sliceBytes - inSlice);
                    out.write(buffer, at, n);
                    if (sliceCallback != null) {
                        // The callback gets its own copy because buffer is reused by the next
                        // read.
                        sliceCallback.onSlice(java.util.Arrays.copyOfRange(buffer, at, at + n), n);
                    }
                    at += n;
                    inSlice += n;
                    totalBytes += n;
                    // A full slice is closed at once, so the next byte opens a new file; a partly
                    // filled slice stays open across reads.
                    if (inSlice == options.sliceBytes) {
                        out.close();
                        out = null;
                        if (fileSliceListener != null) {
                            fileSliceListener.onAudioFileSliced(path);
                        }
                    }
                }
                // Reported once per read, after all its bytes are written, in milliseconds: 64,000
                // bytes give 2000.
                if (progressListener != null) {
                    // 16 kHz 16-bit mono: 32 bytes a millisecond
                    progressListener.onProgress(totalBytes / 32);
                }
            }
            // The last slice is usually short of sliceBytes; it is closed and reported here when
            // the loop ends normally.
            if (out != null) {
                out.close();
                if (fileSliceListener != null) {
                    fileSliceListener.onAudioFileSliced(path);
                }
            }
        } catch (IOException e) {
            app.io.Log2.error("DefaultSlicer write fail", e);
        }
        // Runs after a write failure too, so the completion listener always hears of the end; a
        // STOPPED already set by stop is not announced again.
        if (state != STATE_STOPPED) {
            setState(STATE_STOPPED);
        }
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    /**
     * Independent of the state machine and the reader thread: it reads sliceBytes at a time from
     * filePath and writes each chunk to name.part in the output directory, calling the listener
     * once per file. readNBytes fills the buffer unless the file ends, so every part but the last
     * is exactly sliceBytes, and an empty file gives no part.
     */
    @Override public void slice(String filePath, AudioFileCallback listener) {
        new File(outputPath).mkdirs();
        String name = new File(filePath).getName();
        byte[] buffer = new byte[options.sliceBytes];
        try (InputStream in = new FileInputStream(filePath)) {
            int part = 0;
            int read;
            while ((read = in.readNBytes(buffer, 0, buffer.length)) > 0) {
                String path = new File(outputPath, name + "." + part++).getAbsolutePath();
                try (FileOutputStream out = new FileOutputStream(path)) {
                    out.write(buffer, 0, read);
                }
                listener.onAudioFile(path);
            }
        } catch (IOException e) {
            app.io.Log2.error("DefaultSlicer slice fail " + filePath, e);
        }
    }

    @Override public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    @Override public void setOptions(PcmFeed.Options options) {
        this.options = options;
    }

    @Override public void setPcmSource(AudioSlicer.PcmSource source) {
        this.source = source;
    }

    @Override public void setSliceCallback(AudioSlicer.SliceCallback callback) {
        this.sliceCallback = callback;
    }

    @Override public void setCompletionListener(AudioSlicer.CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override public void setStateListener(AudioSlicer.StateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override public void setFileSliceListener(AudioSlicer.FileSliceListener fileSliceListener) {
        this.fileSliceListener = fileSliceListener;
    }

    @Override public void setProgressListener(AudioSlicer.ProgressListener listener) {
        this.progressListener = listener;
    }
}
