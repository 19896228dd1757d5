/*
 * Turns text into audio through a worker and hands the numbered chunks it produces to a listener
 * and to a player that polls them in order. startSynthesis clears the state, reuses or creates the
 * worker, gives it the text and starts it; the worker is built with this object. Each chunk passed
 * to onAudioChunk is reported, stored under its absolute index and used to update maxIndex, and a
 * negative index marks the last chunk. pollNextChunk moves playedIndex forward through the stored
 * chunks and sends message 1 on handler when it runs out before the end.
 */
package ax;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.didi.speechsynthesizer.config.SynthesizerConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import kx.SynthesisWorker;
import tts.AudioChunk;

public class StreamingSynthesizer extends BaseSynthesizer {
    /**
     * Gets empty message 1 as a request for more audio; it must be set, by the constructor or
     * setHandler, before chunks arrive without caching or polling runs dry.
     */
    public Handler handler;
    public SynthesisWorker worker;
    /**
     * Highest chunk index seen so far; once the last chunk arrives it becomes that chunk's
     * absolute index, and reset sets it back to zero.
     */
    public int maxIndex = 0;
    public String text;
    public static FileOutputStream dumpStream;

    public StreamingSynthesizer(Context context, SynthesizerConfig config) {
        super(context, config);
    }

    /** With the default settings, its chunks asked for on handler. */
    public StreamingSynthesizer(Context context, Handler handler) {
        this(context, new SynthesizerConfig());
        this.handler = handler;
    }

    public void startSynthesis(String text) {
        reset();
        ensureWorker();
        worker.setText(text);
        worker.start();
    }


    @Override
    public void reset() {
        maxIndex = 0;
        super.reset();
    }

    @Override
    public void speak(String text, String debugInfo) {
        startSynthesis(text);
    }

    @Override
    public void cancel() {
        SynthesisWorker worker = this.worker;
        if (worker != null) {
            worker.cancel();
        }
    }

    /**
     * The worker is created once and bound to this synthesizer; later calls reset the existing
     * worker instead of building a new one.
     */
    public final void ensureWorker() {
        SynthesisWorker worker = this.worker;
        if (worker == null) {
            this.worker = new SynthesisWorker(appContext, config, StreamingSynthesizer.this, listener);
        } else {
            worker.reset();
        }
    }

    @SuppressLint("NewApi")
    public void onAudioChunk(AudioChunk chunk) {
        SpeechLogger.logI("get audio data length: " + chunk.audioData.length);
        int progress = chunk.progress;
        SpeechLogger.logV("new_progress_callback: " + progress);
        listener.onProgress(StreamingSynthesizer.this, progress);
        // stored before the last chunk is flagged, so the player never sees the end without it
        enqueueChunk(chunk);
        updateMaxIndex(chunk);
    }

    public final void updateMaxIndex(AudioChunk chunk) {
        // For example, index -7 means chunk 7 is the last, so maxIndex becomes 7 and the finish
        // callback fires.
        if (chunk.index < 0) {
            // last index
            maxIndex = -chunk.index;
            lastChunkReceived = true;

            listener.onSynthesizeFinish(this, 0, "");

        } else if (chunk.index > maxIndex) {
            maxIndex = chunk.index;
        }
    }

    private void enqueueChunk(AudioChunk chunk) {
        listener.onSynthesizeDataArrived(
                this, chunk.audioData,
                chunk.index < 0, 0);

        synchronized (chunks) {
            // The key is the absolute index so the final chunk sits at its real position; without
            // caching the key is still recorded but its value is null.
            chunks.put(Math.abs(chunk.index), !cacheAudio ? null : chunk);
        }
        // without caching, ask for the next chunk unless the last one has arrived
        if (!cacheAudio && !lastChunkReceived) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean isComplete() {
        // With keys 1 to 5 stored, firstMissingIndex returns 6, so synthesis counts as complete
        // only once playedIndex reaches 5 after the last chunk has arrived.
        return lastChunkReceived && (playedIndex == firstMissingIndex(null) - 1);
    }

    public int firstMissingIndex(Set<Integer> additionalIndexes) {
        // find first missing index
        Set<Integer> all = new TreeSet<>();
        if (additionalIndexes != null) {
            all.addAll(additionalIndexes);
        }
        synchronized (chunks) {
            for (int i = 0; i < chunks.size(); i++) {
                all.add(chunks.keyAt(i));
            }
        }

        // Counting up from 1 over the sorted keys stops at the first gap: keys {1,2,4} give 3, and
        // an empty set gives 1.
        int expect = 1;
        Iterator<Integer> iterator = all.iterator();
        while (iterator.hasNext()) {
            int actual = iterator.next();
            if (expect == actual) {
                expect++;
            } else {
                break;
            }
        }

        return expect;
    }

    @Override
    public void onTextStart(String textId, boolean manual, String debugInfo) {
    }

    @Override
    public void onIndexPlayed(int progress) {
    }

    public String getText() {
        return text;
    }

    @Override
    public int getQueueSize() {
        return 0;
    }


    @Override
    public AudioChunk pollNextChunk() {
        synchronized (chunks) {
            if (hasNextChunk()) {
                // Reading and advancing happen under the same lock that enqueueChunk uses, so a
                // chunk being stored cannot slip in between the check and the increment.
                AudioChunk result = chunks.get(playedIndex + 1);
                playedIndex++;
                if (!hasNextChunk() && !lastChunkReceived) {
                    // no more chunk, request more
                    handler.sendEmptyMessage(1);
                }
                return result;
            }
        }
        return null;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

}
