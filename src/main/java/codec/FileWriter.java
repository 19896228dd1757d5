/*
 * One stream per session, with every change made under the object lock. start opens a file named
 * by the current milliseconds plus .amr, write and flush go to it, and stop closes it and tells
 * the lifecycle the file is saved. An IO failure drops the stream and reports ERROR_WRITE, so
 * later writes are ignored until the next start.
 */
package codec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.io.Log2;
import audio.AudioRecorder;

/**
 * Writes one encoded file per session, from start to stop, into the recorder's cache folder (or the
 * output path set); the file is named by its start time. On stop the recorder is told it is saved.
 */
public class FileWriter {
    private static final String TAG = "FileWriter -> ";
    private AudioRecorder.Lifecycle lifecycle;
    private AudioRecorder.ErrorListener errorListener;
    private String outputPath;
    private File file;
    private OutputStream out;

    public void setListener(AudioRecorder.Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void setErrorListener(AudioRecorder.ErrorListener listener) {
        errorListener = listener;
    }

    public void setOutputPath(String path) {
        outputPath = path;
    }

    public synchronized void start() {
        if (out != null) {
            return;
        }
        // An output path wins; otherwise the lifecycle's cache folder is used, or its default
        // folder when that is null. lifecycle is used here unless an output path is set, and
        // always in stop, so setListener must come first.
        File dir = outputPath != null ? new File(outputPath) : lifecycle.getAudioCacheDir();
        if (dir == null) {
            dir = lifecycle.getDefaultDir();
        }
        // A folder that cannot be made shows up as the open below failing.
        dir.mkdirs();
        file = new File(dir, System.currentTimeMillis() + ".amr");
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            fail(e);
        }
    }

    public boolean isStarted() {
        return out != null;
    }

    public synchronized void write(byte[] data) {
        // Writes before start, after a failure, or of an empty array do nothing.
        if (out == null || data.length == 0) {
            return;
        }
        try {
            out.write(data);
        } catch (IOException e) {
            fail(e);
        }
    }

    public synchronized void flush() {
        try {
            if (out != null) {
                out.flush();
            }
        } catch (IOException e) {
            fail(e);
        }
    }

    public synchronized void stop() {
        if (out == null) {
            return;
        }
        try {
            // A failed close is only logged; the file is still reported as saved.
            out.close();
        } catch (IOException e) {
            Log2.error(TAG + "close failed", e);
        }
        out = null;
        lifecycle.notifyFileSaved(file);
    }

    private void fail(IOException e) {
        Log2.error(TAG + "write failed " + file, e);
        out = null;
        if (errorListener != null) {
            errorListener.onError(AudioRecorder.ErrorListener.ERROR_WRITE);
        }
    }
}
