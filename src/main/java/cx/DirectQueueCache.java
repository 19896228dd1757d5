/*
 * Buffers synthesized audio in a blocking queue, one chunk per byte array passed in, each tagged
 * with a running index and the current progress value. A producer calls addPackage and later
 * setLastPackageReceived(true). A consumer calls getChunk, which waits until a chunk arrives and
 * counts it as played. Playback counts as finished once the flag is set, the queue is empty and
 * the played count has caught up with the produced count.
 */
package cx;

import tts.AudioChunk;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.LinkedBlockingQueue;

public class DirectQueueCache implements ax.AudioCache {
    public int index;
    public int progress;
    public int playedIndex;
    public boolean lastPackageReceived;
    public LinkedBlockingQueue<AudioChunk> queue = new LinkedBlockingQueue<>();

    @Override
    public void reset() {
        index = 0;
        progress = 0;
        playedIndex = 0;
        lastPackageReceived = false;
    }

    @Override
    public void clearCache() {
        if (queue != null) {
            queue.clear();
        }
        // Only the counters are reset here; the queue itself was emptied just above.
        reset();
        SpeechLogger.logD("clearCache data  buffer size =  " + queue.size());
    }

    @Override
    public boolean isAllDataFetchedByPlayer() {
        return lastPackageReceived && playedIndex >= index && queue.isEmpty();
    }

    @Override
    public boolean isEmpty() {
        // Returns false whatever the queue holds.
        return false;
    }

    @Override
    public synchronized void addPackage(byte[] data) {
        AudioChunk packet = new AudioChunk();
        packet.audioData = data;
        // The index is read before the increment below, so chunks are numbered 0, 1, 2 in order of
        // arrival.
        packet.index = index;
        packet.progress = progress;
        enqueue(packet);
        index++;
    }

    @Override
    public void setLastPackageReceived(boolean flag) {
        lastPackageReceived = flag;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public AudioChunk getChunk() {
        AudioChunk packet = null;
        try {
            // Blocks until a chunk is available; if interrupted, null is returned and playedIndex
            // is left unchanged.
            packet = queue.take();
            playedIndex++;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return packet;
    }

    public int getIndex() {
        return index;
    }

    public int getPlayedIndex() {
        return playedIndex;
    }

    public boolean isLastPackageReceived() {
        return lastPackageReceived;
    }

    public void enqueue(AudioChunk packet) {
        synchronized (queue) {
            queue.add(packet);
        }
    }
}
