package ax;

import tts.AudioChunk;

/** The synthesized audio waiting for the player, one chunk at a time. */
public interface AudioCache {
    void reset();

    AudioChunk getChunk();

    void clearCache();

    boolean isAllDataFetchedByPlayer();

    boolean isEmpty();

    void setLastPackageReceived(boolean flag);

    void addPackage(byte[] data);
}
