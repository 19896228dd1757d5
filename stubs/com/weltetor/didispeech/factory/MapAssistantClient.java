// Stand-in for the speech assistant SDK's map assistant client (com.weltetor.didispeech, not served), made through the app's assistant.AssistantClientFactory: records 16 kHz mono PCM from the microphone (android.media.AudioRecord) in frames of 80 ms, reports each frame's volume, and recognizes the words of tone speech (one tone a character, pitch 200 Hz + 10 Hz x (character % 64), the speech engine stand-in's voice); a silent frame is a space, 3 silent frames after speech (or 10 s, or stop) end the recording.
package com.weltetor.didispeech.factory;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.weltetor.didispeech.client.DriverSpeechListener;

import java.util.Map;

public class MapAssistantClient implements AssistantClient {
    public static final int RATE = 16000;
    public static final int FRAME = RATE * 80 / 1000;
    private volatile Thread worker;
    private volatile boolean stopped;
    private volatile boolean cancelled;

    @Override
    public void start(DriverSpeechListener listener, Map params) {
        begin(listener, params, false);
    }

    /** Recognizes right away, as if the wake word was heard. */
    @Override
    public void startAsr(DriverSpeechListener listener, Map params) {
        begin(listener, params, true);
    }

    private synchronized void begin(DriverSpeechListener listener, Map params, boolean woken) {
        cancel();
        stopped = false;
        cancelled = false;
        listener.configCallBack();
        boolean useMic = params == null || !Boolean.FALSE.equals(params.get("useMic"));
        Thread t = new Thread(() -> run(listener, useMic, woken), "map-assistant");
        worker = t;
        t.start();
    }

    private void run(DriverSpeechListener listener, boolean useMic, boolean woken) {
        if (woken) {
            listener.onEventStatusChange(2002, null);
        }
        if (!useMic) {
            listener.onEventStatusChange(1001, null);
            listener.onEventStatusChange(1005, null);
            return;
        }
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, FRAME * 4);
        StringBuilder words = new StringBuilder();
        try {
            record.startRecording();
            listener.onEventStatusChange(1001, null);
            short[] frame = new short[FRAME];
            int silentAfterSpeech = 0;
            for (int n = 0; n < 125 && !stopped && silentAfterSpeech < 3; n++) {
                int got = 0;
                while (got < FRAME) {
                    int r = record.read(frame, got, FRAME - got);
                    if (r <= 0) {
                        listener.onError(-1, "record read " + r);
                        return;
                    }
                    got += r;
                }
                double rms = rms(frame);
                listener.onEventStatusChange(1003, (float) (rms / 32768));
                if (rms < 500) {
                    if (words.length() > 0) {
                        silentAfterSpeech++;
                        words.append(' ');
                    }
                } else {
                    silentAfterSpeech = 0;
                    words.append(toneChar(frame));
                }
            }
        } finally {
            record.release();
        }
        if (cancelled) {
            return;
        }
        listener.onEventStatusChange(1005, null);
        listener.onEventStatusChange(1007, words.toString().trim().replaceAll(" +", " "));
    }

    private static double rms(short[] frame) {
        double sum = 0;
        for (short s : frame) {
            sum += (double) s * s;
        }
        return Math.sqrt(sum / frame.length);
    }

    /** The character whose tone is the strongest in the frame (Goertzel power over the 64 pitches). */
    private static char toneChar(short[] frame) {
        int best = 0;
        double bestPower = -1;
        for (int k = 0; k < 64; k++) {
            double coeff = 2 * Math.cos(2 * Math.PI * (200 + 10 * k) / RATE);
            double s1 = 0;
            double s2 = 0;
            for (short x : frame) {
                double s0 = x + coeff * s1 - s2;
                s2 = s1;
                s1 = s0;
            }
            double power = s1 * s1 + s2 * s2 - coeff * s1 * s2;
            if (power > bestPower) {
                bestPower = power;
                best = k;
            }
        }
        return (char) (64 + best);
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public synchronized void cancel() {
        cancelled = true;
        stopped = true;
        Thread t = worker;
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        worker = null;
    }

    @Override
    public void release() {
        cancel();
    }
}
