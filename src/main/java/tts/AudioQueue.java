/*
 * Contract for a queue that takes raw bytes and yields audio chunks.
 */
package tts;

/**
 * 音频队列
 */
public interface AudioQueue {
  void add(byte[] data);

  AudioChunk getChunk();

  boolean hasChunk();

  boolean isEmpty();

  void reset();

  void finish();

  void setEnded(boolean end);
}
