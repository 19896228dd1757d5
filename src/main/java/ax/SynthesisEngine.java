package ax;

import android.content.Context;

import bx.SynthesisCallback;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.config.SynthesizerConfig;

/**
 * The on-device synthesis engine: each text sent is turned into 16 kHz PCM by the native engine on a
 * thread of its own and handed to the callback in pieces of 100 ms, at the pace they are played.
 */
public class SynthesisEngine {
    /**
     * 100 ms of audio at 32 bytes per millisecond, the rate the sleep in run assumes.
     */
    public static final int CHUNK_BYTES = 3200;

    public interface CompletionListener {
        void onComplete();
    }

    private final SynthesisCallback callback;
    private CompletionListener completionListener;
    private SynthesisParams params;
    /**
     * Volatile so stop, called from any thread, sees the current worker.
     */
    private volatile Thread worker;
    private volatile boolean stopped;
    private volatile boolean released;
    /**
     * Kept so start can synthesize the same text again.
     */
    private String lastText;

    public SynthesisEngine(Context context, SynthesizerConfig config, SynthesisCallback callback) {
        this.callback = callback;
    }

    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    public void setSynthesisParams(SynthesisParams params) {
        this.params = params;
    }

    /** 0 while the engine can synthesize; 2001 once released. */
    public int getStatus(boolean forceInit) {
        return released ? 2001 : 0;
    }

    /**
     * Synchronized so two calls cannot both start workers; the old worker is stopped (waiting up
     * to 2 s) before stopped is cleared, or its loop would keep handing out audio.
     */
    public synchronized int sendText(String text) {
        if (released) {
            return 2001;
        }
        stop();
        lastText = text;
        stopped = false;
        Thread t = new Thread(() -> run(text), "synthesis-engine");
        worker = t;
        t.start();
        return 0;
    }

    /** Synthesizes the last text again. */
    public void start(String mp3Filename, String wavFilename) {
        if (lastText != null) {
            sendText(lastText);
        }
    }

    private void run(String text) {
        byte[] pcm = SpeechSynthesizer.synthesize(text);
        // The loop ends early once stop sets stopped.
        for (int off = 0; off < pcm.length && !stopped; off += CHUNK_BYTES) {
            int len = Math.min(CHUNK_BYTES, pcm.length - off);
            byte[] part = new byte[len];
            System.arraycopy(pcm, off, part, 0, len);
            // The end is marked before the last piece is handed on, so a player waiting for data
            // wakes to a finished stream.
            if (off + len >= pcm.length && completionListener != null) {
                completionListener.onComplete();
            }
            callback.onAudioData(part, 0);
            try {
                // Sleeps len / 32 ms: 100 ms for a full 3200-byte piece, 31 ms for a last piece of
                // 1000 bytes. An interrupt from stop ends the run with no params completion.
                Thread.sleep(len / 32);
            } catch (InterruptedException e) {
                return;
            }
        }
        // A stopped run reports nothing to params; a finished one reports code 0 with the text.
        if (!stopped && params != null) {
            params.onComplete(this, 0, text);
        }
    }

    public void stop() {
        stopped = true;
        Thread t = worker;
        // The worker never joins itself, so stop called on the worker thread, e.g. from a
        // callback, only sets the flag.
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
            try {
                // Waits at most 2 s for the worker to notice the interrupt or flag.
                t.join(2000);
            } catch (InterruptedException e) {
                // Restores the caller's interrupt status that join cleared.
                Thread.currentThread().interrupt();
            }
        }
        worker = null;
    }

    public void release() {
        // Afterwards sendText and getStatus return 2001, and start returns without synthesizing.
        stop();
        released = true;
    }
}
