/*
 * Callbacks for playback lifecycle events and audio data, each keyed by an integer index.
 */
package tp;

public interface TtsEventListener {

    void onStart(int index);

    void onStop(int index);

    void onData(int index, byte[] data, int dataSize);

    void onPause(int index);

    void onResume(int index);

    void onError(int index);
}
