package ax;

import android.content.Context;
import android.util.SparseArray;

import com.didi.speechsynthesizer.config.SynthesizerConfig;

import tts.AudioChunk;

/**
 * A data organizer that keeps the chunks of one text by index (1 up) until the player polls them;
 * it is its own cache.
 */
public abstract class BaseSynthesizer implements Synthesizer, AudioCache {

    /** Hears the synthesis of a text. */
    public interface Listener {
        void onProgress(Object source, int progress);

        void onSynthesizeFinish(Object source, int code, String message);

        void onSynthesizeDataArrived(Object source, byte[] data, boolean last, int speed);
    }

    public final Context appContext;
    public final SynthesizerConfig config;
    public SynthesisParams params;
    /** Tells the synthesis params, when set, what the synthesis gives. */
    public Listener listener = new Listener() {
        public void onProgress(Object source, int progress) {
        }

        public void onSynthesizeFinish(Object source, int code, String message) {
            // Without params the end of synthesis is dropped silently.
            if (params != null) {
                params.onComplete(source, code, message);
            }
        }

        public void onSynthesizeDataArrived(Object source, byte[] data, boolean last, int speed) {
            if (params != null) {
                params.onSynthesisData(source, data, last, speed);
            }
        }
    };
    /**
     * Keyed by chunk index; indexes run 1, 2, 3 in arrival order because addPackage numbers by
     * size and nothing else removes single entries.
     */
    public final SparseArray<AudioChunk> chunks = new SparseArray<>();
    public boolean cacheAudio = true;
    /**
     * Volatile so a flag set by setLastPackageReceived on one thread is seen by another without
     * taking the chunk lock.
     */
    public volatile boolean lastChunkReceived;
    /**
     * hasNextChunk looks for playedIndex + 1 and getProgress reports it; reset sets it back to 0
     * so the next chunk sought is 1.
     */
    public int playedIndex;
    public boolean autoPlay;

    public BaseSynthesizer(Context context, SynthesizerConfig config) {
        this.appContext = context;
        this.config = config;
    }

    public abstract void speak(String text, String debugInfo);

    public abstract boolean isComplete();

    public abstract void onTextStart(String textId, boolean manual, String debugInfo);

    public abstract void onIndexPlayed(int progress);

    public abstract int getQueueSize();

    public abstract AudioChunk pollNextChunk();

    /**
     * True only when the chunk after playedIndex has arrived, e.g. with chunks 1 to 3 stored and
     * playedIndex 3 it stays false until a fourth is added.
     */
    public boolean hasNextChunk() {
        synchronized (chunks) {
            return chunks.get(playedIndex + 1) != null;
        }
    }

    @Override
    public void reset() {
        // Clearing under the lock means an addPackage cannot run in between, so the next chunk
        // added after reset gets index 1.
        synchronized (chunks) {
            chunks.clear();
        }
        playedIndex = 0;
        lastChunkReceived = false;
    }

    /**
     * Always reports 0, whatever speak does; the text goes to speak with no debug info.
     */
    @Override
    public int sendText(String text) {
        speak(text, null);
        return 0;
    }

    @Override
    public void releaseSynthesizer() {
        cancel();
    }

    @Override
    public AudioCache getCache() {
        return this;
    }

    /**
     * Always 0; forceInit is ignored.
     */
    @Override
    public int getStatus(boolean forceInit) {
        return 0;
    }

    @Override
    public void setSpeed(int speed) {
    }

    @Override
    public int getProgress() {
        return playedIndex;
    }

    /**
     * Only the text is used; the queue flag and file names are ignored.
     */
    @Override
    public void synthesize(String text, boolean isQueue, String audioFilePath, String mp3Filename, String wavFilename) {
        speak(text, null);
    }

    /**
     * The autoPlay argument is not stored here; setAutoPlay is what sets the field.
     */
    @Override
    public void startSynthesis(String text, boolean autoPlay, String audioFilePath) {
        speak(text, null);
    }

    @Override
    public void restartSynthesis(String mp3Filename, String wavFilename) {
    }

    @Override
    public void setSynthesisParams(SynthesisParams params) {
        this.params = params;
    }

    @Override
    public void setAutoPlay(boolean enable) {
        autoPlay = enable;
    }

    @Override
    public AudioChunk getChunk() {
        return pollNextChunk();
    }

    @Override
    public void clearCache() {
        reset();
    }

    @Override
    public boolean isAllDataFetchedByPlayer() {
        return isComplete();
    }

    /**
     * Empty means the next expected chunk is missing, even when later-numbered chunks are stored.
     */
    @Override
    public boolean isEmpty() {
        return !hasNextChunk();
    }

    @Override
    public void setLastPackageReceived(boolean flag) {
        lastChunkReceived = flag;
    }

    /**
     * The index is taken as size plus one inside the lock, so two threads adding at once never
     * share an index; e.g. the first chunk after reset is 1 and the third is 3. The data array is
     * stored as given.
     */
    @Override
    public void addPackage(byte[] data) {
        AudioChunk chunk = new AudioChunk();
        chunk.audioData = data;
        synchronized (chunks) {
            chunk.index = chunks.size() + 1;
            chunks.put(chunk.index, chunk);
        }
    }
}
