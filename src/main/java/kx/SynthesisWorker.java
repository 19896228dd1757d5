package kx;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import ax.BaseSynthesizer;
import ax.StreamingSynthesizer;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.config.SynthesizerConfig;

import tts.AudioChunk;

/**
 * Synthesizes the streaming synthesizer's text with the native engine and hands it on in chunks of
 * 100 ms, indexed from 1, the last one with its index negated. Message 1 on the synthesizer's handler
 * asks for the next chunk; while the synthesizer caches its audio the chunks follow one another.
 */
public class SynthesisWorker {
    public static final int CHUNK_BYTES = 3200;
    private final StreamingSynthesizer synthesizer;
    private final Handler handler;
    private byte[] pcm;
    private int next;
    private volatile boolean cancelled;

    public SynthesisWorker(Context context, SynthesizerConfig config, StreamingSynthesizer synthesizer, BaseSynthesizer.Listener listener) {
        this.synthesizer = synthesizer;
        HandlerThread thread = new HandlerThread("synthesis-worker");
        thread.start();
        handler = new Handler(thread.getLooper(), msg -> {
            if (msg.what == 1) {
                produce();
            }
            return true;
        });
        synthesizer.setHandler(handler);
    }

    public void setText(String text) {
        pcm = SpeechSynthesizer.synthesize(text);
        next = 0;
    }

    public void start() {
        cancelled = false;
        handler.sendEmptyMessage(1);
    }

    public void cancel() {
        cancelled = true;
        handler.removeMessages(1);
    }

    public void reset() {
        cancel();
        next = 0;
    }

    private void produce() {
        byte[] all = pcm;
        if (cancelled || all == null || next * CHUNK_BYTES >= all.length) {
            return;
        }
        int off = next * CHUNK_BYTES;
        int len = Math.min(CHUNK_BYTES, all.length - off);
        boolean last = off + len >= all.length;
        AudioChunk chunk = new AudioChunk();
        chunk.audioData = new byte[len];
        System.arraycopy(all, off, chunk.audioData, 0, len);
        next++;
        chunk.index = last ? -next : next;
        chunk.progress = (off + len) * 100 / all.length;
        if (!cancelled) {
            synthesizer.onAudioChunk(chunk);
        }
        if (synthesizer.cacheAudio && !last) {
            handler.sendEmptyMessage(1);
        }
    }
}
