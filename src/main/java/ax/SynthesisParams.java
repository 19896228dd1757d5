package ax;

/** Hears a synthesis: each piece of audio, and its end with a code and text. */
public interface SynthesisParams {
    void onSynthesisData(Object source, byte[] data, boolean last, int speed);

    void onComplete(Object source, int code, String text);
}
