/*
 * Listens to a PcmRecorder's blocks and keeps a running count of silent milliseconds: a block
 * whose loudest sample is above THRESHOLD resets the count, and a quiet block adds its length.
 * setRecorder must come before start, which resets the count and the reported flag and subscribes;
 * stop unsubscribes.
 */
package com.didi.sdk.audiorecorder.helper.recorder.modules;

import audio.AudioRecorder;
import audio.PcmFeed;

/** Watches the microphone's PCM: when nothing louder than {@link #THRESHOLD} came for {@link #SILENCE_MS}, it reports ERROR_SILENCE once. */
public class SilenceDetector implements PcmFeed.PcmListener {
    public static final int THRESHOLD = 200;
    public static final long SILENCE_MS = 60_000L;

    private PcmRecorder recorder;
    private AudioRecorder.ErrorListener errorListener;
    private long silentMs;
    private boolean reported;

    public void setRecorder(PcmRecorder recorder) {
        this.recorder = recorder;
    }

    public void setErrorListener(AudioRecorder.ErrorListener listener) {
        errorListener = listener;
    }

    public void start() {
        silentMs = 0;
        reported = false;
        recorder.addListener(this);
    }

    public void stop() {
        recorder.removeListener(this);
    }

    @Override
    public void onPcm(byte[] data, int length) {
        // Finds the loudest absolute sample, reading the bytes as little-endian 16-bit pairs and
        // skipping an odd last byte. For example, bytes 0x38, 0xFF make -200, and |-200| = 200 is
        // not above THRESHOLD.
        int max = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            max = Math.max(max, Math.abs((short) ((data[i] & 0xFF) | (data[i + 1] << 8))));
        }
        // 16 kHz 16-bit: 32 bytes a millisecond
        silentMs = max > THRESHOLD ? 0 : silentMs + length / 32;
        // A 3200-byte block adds 100 ms, so 600 quiet blocks in a row reach 60 000 ms. reported
        // keeps this to one error until start is called again.
        if (silentMs >= SILENCE_MS && !reported) {
            reported = true;
            if (errorListener != null) {
                errorListener.onError(AudioRecorder.ErrorListener.ERROR_SILENCE);
            }
        }
    }
}
