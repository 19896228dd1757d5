/*
 * Splits an encoder's abilities into encoding PCM blocks and giving the header each output file
 * begins with.
 */
package audio;

/** What an encoder of the pipeline offers. */
public interface EncoderSpec {

    /** Turns a block of 16 kHz PCM into encoded bytes (none while a frame is not full). */
    interface Encodable {
        byte[] encode(byte[] pcm, int length);
    }

    /** The header a file of this encoding starts with. */
    interface Configurable {
        byte[] fileHeader();
    }
}
