// Stand-in for the native speech engine (com.didi.speechsynthesizer, not served): turns text into 16 kHz 16-bit PCM (a tone per character, its pitch from the character, 80 ms each) and plays it through android.media.AudioTrack on a thread of its own, at the pace a device plays it.
package com.didi.speechsynthesizer;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.didi.speechsynthesizer.publicutility.SpeechError;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final int SAMPLE_RATE = 16000;
    public static final int ERR_ENGINE_NOT_INIT = 2001;
    public static final int ERR_TEXT_EMPTY = 2002;
    public static final int ERR_ENGINE_BUSY = 2003;

    private final Map<String, String> params = new HashMap<>();
    private final SpeechSynthesizerListener defaultListener;
    private boolean initialised;
    private volatile Thread worker;
    private volatile boolean cancelled;

    protected SpeechSynthesizer(SpeechSynthesizerListener listener) {
        this.defaultListener = listener;
    }

    public static SpeechSynthesizer newInstance(int mode, Context context, SpeechSynthesizerListener listener) {
        return new SpeechSynthesizer(listener);
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public void setParam(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public int initEngine() {
        initialised = true;
        return 0;
    }

    public boolean isPlaying() {
        Thread t = worker;
        return t != null && t.isAlive();
    }

    /** PCM of the text: one tone of 80 ms a character. */
    public static byte[] synthesize(String text) {
        int per = SAMPLE_RATE * 80 / 1000;
        byte[] pcm = new byte[text.length() * per * 2];
        for (int c = 0; c < text.length(); c++) {
            char ch = text.charAt(c);
            double freq = Character.isWhitespace(ch) ? 0 : 200 + (ch % 64) * 10;
            for (int i = 0; i < per; i++) {
                short s = (short) (Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE) * 8000);
                int at = (c * per + i) * 2;
                pcm[at] = (byte) s;
                pcm[at + 1] = (byte) (s >> 8);
            }
        }
        return pcm;
    }

    public int synthesizeAndSpeak(String text, boolean speak, SpeechSynthesizerListener listener) {
        if (!initialised) {
            initEngine();
        }
        if (text == null || text.isEmpty()) {
            return ERR_TEXT_EMPTY;
        }
        if (isPlaying()) {
            return ERR_ENGINE_BUSY;
        }
        final SpeechSynthesizerListener l = listener != null ? listener : defaultListener;
        cancelled = false;
        worker = new Thread(() -> run(text, l), "speech-synthesizer");
        worker.start();
        return 0;
    }

    public int synthesizeDomainVoice(String text, Object domain, SpeechSynthesizerListener listener) {
        return synthesizeAndSpeak(text, true, listener);
    }

    private void run(String text, SpeechSynthesizerListener l) {
        l.onStartWorking(this);
        byte[] pcm = synthesize(text);
        int stream = params.containsKey("param_stream_type")
                ? Integer.parseInt(params.get("param_stream_type")) : AudioManager.STREAM_MUSIC;
        AudioTrack track = new AudioTrack(stream, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, pcm.length, AudioTrack.MODE_STREAM);
        try {
            l.onSpeechStart(this);
            track.play();
            int chunk = SAMPLE_RATE / 5;
            for (int off = 0; off < pcm.length; off += chunk) {
                if (cancelled) {
                    l.onCancel(this);
                    return;
                }
                int len = Math.min(chunk, pcm.length - off);
                byte[] part = new byte[len];
                System.arraycopy(pcm, off, part, 0, len);
                if (track.write(part, 0, len) < 0) {
                    l.onError(this, new SpeechError(ERR_ENGINE_NOT_INIT, "audio track write failed"));
                    return;
                }
                l.onSpeechProgressChanged(this, part, len);
                sleepFor(len);
                l.onNewDataArrive(this, part, off + len >= pcm.length);
            }
            l.onSynthesizeFinish(this);
            l.onSpeechFinish(this);
        } finally {
            track.release();
        }
    }

    /** Waits as long as the device takes to play len bytes (32 bytes a millisecond). */
    private static void sleepFor(int len) {
        try {
            Thread.sleep(len / 32);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void cancel() {
        cancelled = true;
        Thread t = worker;
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(2000);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void releaseSynthesizer() {
        cancel();
        initialised = false;
    }
}
