/*
 * Cuts incoming audio bytes into fixed 6240-byte chunks and queues them for a player. Leftover
 * bytes wait in pending until more data arrives or the last package is flagged. addPackage merges
 * new bytes into pending and queues every full chunk with a rising index.
 * setLastPackageReceived(true) then queues the shorter tail. The consumer's getChunk polls with a
 * 10 ms timeout and returns null rather than blocking. Most state access is synchronized on the
 * instance, but the poll runs outside that lock.
 */
package cx;

import tts.AudioChunk;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class StreamQueueCache implements ax.AudioCache {
    public static final int CHUNK_SIZE = 6240;
    /**
     * Bytes not yet forming a full chunk; after each addPackage it is shorter than CHUNK_SIZE.
     */
    public byte[] pending = new byte[0];
    public int index;
    public int progress;
    public int playedIndex;
    public boolean lastPackageReceived;
    public LinkedBlockingQueue<AudioChunk> queue = new LinkedBlockingQueue<>();

    @Override
    public synchronized void reset() {
        index = 0;
        progress = 0;
        playedIndex = 0;
        lastPackageReceived = false;
    }

    /**
     * Unsynchronized copy of reset, called from clearCache while that method already holds the
     * lock.
     */
    public final void resetCounters() {
        index = 0;
        progress = 0;
        playedIndex = 0;
        lastPackageReceived = false;
    }

    @Override
    public synchronized void clearCache() {
        if (queue != null) {
            queue.clear();
        }
        resetCounters();
        // Dropping the leftover bytes keeps the end of a cleared stream from being joined onto the
        // next stream's first chunk.
        pending = new byte[0];
        SpeechLogger.logD("clearCache data  buffer size =  " + queue.size());
    }

    @Override
    public synchronized boolean isAllDataFetchedByPlayer() {
        // All three must hold: the producer has finished, the played count has reached the
        // produced count, and nothing is left queued.
        boolean allDataFetched = lastPackageReceived && playedIndex >= index && queue.isEmpty();
        if (allDataFetched) {
            SpeechLogger.logD("StreamQueueCache isAllDataFetchedByPlayer=true, mPlayedIndex=" + playedIndex + ", mIndex=" + index + ", bufferSize=" + queue.size());
        }
        return allDataFetched;
    }

    @Override
    public synchronized boolean isEmpty() {
        return false;
    }

    @Override
    public synchronized void addPackage(byte[] data) {
        // Null or empty input is ignored and the index is not advanced.
        if (data == null || data.length == 0) {
            return;
        }

        SpeechLogger.logD("add package=" + data.length);
        // Example: 2000 pending bytes plus 10000 new bytes merge into 12000. The loop queues one
        // 6240-byte chunk, index goes up by one, and 5760 bytes remain pending.
        int totalLength = pending.length + data.length;
        byte[] mergeCache = new byte[totalLength];
        System.arraycopy(pending, 0, mergeCache, 0, pending.length);
        System.arraycopy(data, 0, mergeCache, pending.length, data.length);
        pending = mergeCache;
        while (pending.length >= CHUNK_SIZE) {
            byte[] packetData = new byte[CHUNK_SIZE];
            System.arraycopy(pending, 0, packetData, 0, CHUNK_SIZE);
            AudioChunk packet = new AudioChunk();
            packet.audioData = packetData;
            packet.index = index;
            packet.progress = progress;
            addChunk(packet);
            index++;
            // The remaining bytes are copied into a fresh array, so pending never shares storage
            // with a queued chunk.
            int remainingLength = pending.length - CHUNK_SIZE;
            byte[] newPending = new byte[remainingLength];
            System.arraycopy(pending, CHUNK_SIZE, newPending, 0, remainingLength);
            pending = newPending;
        }
    }

    public final void addChunk(AudioChunk chunk) {
        queue.add(chunk);
    }

    @Override
    public synchronized void setLastPackageReceived(boolean flag) {
        SpeechLogger.logD("StreamQueueCache setLastPackageReceived, flag=" + flag + ", mPlayedIndex=" + playedIndex + ", mIndex=" + index + ", bufferSize=" + queue.size());
        lastPackageReceived = flag;
        // Only a true flag flushes the tail; false just clears the flag.
        if (flag) {
            flushRemain();
            SpeechLogger.logD("StreamQueueCache flush remain data completed, bufferSize after flush=" + queue.size());
        }
    }

    public final void flushRemain() {
        if (pending.length > 0) {
            AudioChunk chunk = new AudioChunk();
            chunk.audioData = pending;
            // The tail chunk takes the current index without incrementing it, so after it is taken
            // playedIndex can exceed index by one, which still meets the >= test.
            chunk.index = index;
            chunk.progress = progress;
            addChunk(chunk);
            pending = new byte[0];
        }
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    public AudioChunk getChunk() {
        AudioChunk packet = null;
        try {
            // Waits at most 10 ms and returns null on timeout or interruption; only a chunk
            // actually taken advances playedIndex.
            packet = queue.poll(10, TimeUnit.MILLISECONDS);
            if (packet != null) {
                // The lock is taken only for the counter update, so the timed wait does not hold
                // the instance monitor.
                synchronized (this) {
                    playedIndex++;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return packet;
    }

    public synchronized int getIndex() {
        return index;
    }

    public synchronized int getPlayedIndex() {
        return playedIndex;
    }

    public synchronized boolean isLastPackageReceived() {
        return lastPackageReceived;
    }

    public synchronized void enqueue(AudioChunk packet) {
        queue.add(packet);
    }

    /**
     * Queues the partial tail like flushRemain, but under the lock and without changing
     * lastPackageReceived.
     */
    public synchronized void flushBuffer() {
        if (pending.length > 0) {
            AudioChunk packet = new AudioChunk();
            packet.audioData = pending;
            packet.index = index;
            packet.progress = progress;

            addChunk(packet);
            pending = new byte[0];
        }
    }
}
