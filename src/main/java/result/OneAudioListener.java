/*
 * Single callback, called when the audio step ends.
 */
package result;

/** Told when the session's audio step is over. */
public interface OneAudioListener {
    void onAudioDone();
}
