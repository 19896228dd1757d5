/*
 * An implementation is handed each block of synthesized bytes with a speed value.
 */
package bx;

/** Receives the audio the synthesis engine produces. */
public interface SynthesisCallback {
    int onAudioData(byte[] data, int speed);
}
