/*
 * Runs a start, encode, stop cycle: onStart opens a native handle, encode downsamples
 * little-endian 16-bit PCM into a frame buffer that keeps leftover samples between calls and hands
 * each full frame to DiAmrLib, and onStop closes the handle.
 */
package bg;

import com.didi.sdk.audiorecorder.amr.DiAmrLib;

import java.io.ByteArrayOutputStream;

/** AMR-NB 12.2 kbit/s through the native DiAmr library: 16 kHz PCM is halved to 8 kHz, 160 samples (20 ms) a frame. */
public class AmrEncoderWithDiAmrLibV2 extends AmrEncoderFactory.AmrEncoder {
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();
    private final short[] frame = new short[DiAmrLib.FRAME_SAMPLES];
    private int filled;
    private long handle;

    @Override
    protected boolean onStart() {
        handle = DiAmrLib.open(DiAmrLib.MODE_MR122);
        // A restart drops any samples left over from the last session.
        filled = 0;
        // A zero handle means the native open failed, and false tells the caller the start did not
        // succeed.
        return handle != 0;
    }

    @Override
    protected void onStop() {
        DiAmrLib.close(handle);
        handle = 0;
    }

    @Override
    public byte[] encode(byte[] pcm, int length) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!isStarted()) {
            return out.toByteArray();
        }
        // every second 16 kHz sample makes the 8 kHz signal
        for (int i = 0; i + 1 < length; i += 4) {
            // Bytes i and i+1 form one little-endian sample, and stepping by 4 skips the next one;
            // for example 640 bytes (320 samples) add 160 to the frame.
            frame[filled++] = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8));
            if (filled == frame.length) {
                byte[] encoded = DiAmrLib.encode(handle, frame);
                out.write(encoded, 0, encoded.length);
                // Samples past the last full frame stay in frame for the next call, so nothing is
                // lost between chunks.
                filled = 0;
            }
        }
        return out.toByteArray();
    }

    @Override
    public byte[] fileHeader() {
        return AMR_HEADER;
    }
}
