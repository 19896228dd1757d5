/*
 * Opens the microphone in start, checks that it initialised and is recording, then runs a reader
 * thread that reads 100 ms blocks and gives each to every listener until started turns false. stop
 * ends the loop, waits briefly for the thread and frees the AudioRecord. On a read error the
 * reader frees it instead, and only while audioRecord still points to its record, under the same
 * lock stop holds, so one record is not freed twice. Failures go to the error listener as
 * ERROR_MIC, and mic on/off goes to the state callback.
 */
package com.didi.sdk.audiorecorder.helper.recorder.modules;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.io.Log2;
import audio.AudioRecorder;
import audio.PcmFeed;

/** Reads 16 kHz mono 16-bit PCM from the microphone (Android's AudioRecord) on its own thread and hands each block to its listeners. */
public class PcmRecorder implements PcmFeed.PcmProvider {
    public static final int SAMPLE_RATE = 16000;
    private static final String TAG = "PcmRecorder -> ";

    /**
     * CopyOnWriteArrayList lets listeners be added or removed from other threads, even from inside
     * onPcm, while the reader loops over them.
     */
    private final List<PcmFeed.PcmListener> listeners = new CopyOnWriteArrayList<>();
    private AudioRecorder.StateCallback stateCallback;
    private AudioRecorder.ErrorListener errorListener;
    private AudioRecord audioRecord;
    private Thread thread;
    /**
     * volatile because start, stop and the reader all write it, and the reader's loop reads it
     * without the lock.
     */
    private volatile boolean started;

    /**
     * Does nothing when already started; then opens the mic and starts the reader.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        // 3200 bytes is one 100 ms read (16000 × 2 / 10). The buffer is twice the larger of that
        // and the minimum size: a minimum of 1280 gives 6400 bytes.
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 3200) * 2);
        // A record that failed to initialise is released and reported as ERROR_MIC; started stays
        // false and no thread is made.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            fail("mic not initialized");
            return;
        }
        record.startRecording();
        // startRecording can return without recording; that counts as a failure too.
        if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            record.release();
            fail("mic not recording");
            return;
        }
        audioRecord = record;
        started = true;
        if (stateCallback != null) {
            stateCallback.onMicStateChanged(true);
        }
        // 100 ms of PCM per read
        thread = new Thread(() -> {
            // 16000 / 10 × 2 = 3200 bytes: 1600 samples of 2 bytes each.
            byte[] buffer = new byte[SAMPLE_RATE / 10 * 2];
            while (started) {
                // Blocks until the block is filled or an error occurs; n is the number of bytes
                // read, or a negative error code.
                int n = record.read(buffer, 0, buffer.length);
                if (n < 0) {
                    boolean released = false;
                    synchronized (PcmRecorder.this) {
                        // Only if stop has not already taken this record: stop sets audioRecord to
                        // null under the same lock.
                        if (audioRecord == record) {
                            started = false;
                            record.stop();
                            record.release();
                            audioRecord = null;
                            released = true;
                        }
                    }
                    // The listeners are told outside the lock, so one that stops the recorder
                    // cannot wait on a stop() that holds it.
                    if (released) {
                        fail("mic read error " + n);
                        if (stateCallback != null) {
                            stateCallback.onMicStateChanged(false);
                        }
                    }
                    break;
                }
                // Every listener gets the same array, which the next read overwrites, so a
                // listener must copy what it keeps; only the first n bytes are valid.
                for (PcmFeed.PcmListener l : listeners) {
                    l.onPcm(buffer, n);
                }
            }
        }, "didi-pcm-recorder");
        thread.start();
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * The join waits at most 500 ms for the reader to leave its current read; the record is
     * stopped and released either way.
     */
    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        try {
            thread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        if (stateCallback != null) {
            stateCallback.onMicStateChanged(false);
        }
    }

    /**
     * Logs, clears started and reports ERROR_MIC; the state callback is not told here.
     */
    private void fail(String why) {
        Log2.info(TAG, why);
        started = false;
        if (errorListener != null) {
            errorListener.onError(AudioRecorder.ErrorListener.ERROR_MIC);
        }
    }

    public void setStateCallback(AudioRecorder.StateCallback callback) {
        stateCallback = callback;
    }

    public void setErrorListener(AudioRecorder.ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void addListener(PcmFeed.PcmListener listener) {
        // Null and duplicate listeners are ignored, so each listener gets a block once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(PcmFeed.PcmListener listener) {
        listeners.remove(listener);
    }
}
