// Stand-in for the recorder's native AMR-NB encoder library (DiAmr, JNI): each 160-sample frame becomes one 32-byte 12.2 kbit/s frame (its header byte, then bytes taken from the samples' high bits), not real AMR speech coding.
package com.didi.sdk.audiorecorder.amr;

public final class DiAmrLib {
    public static final int MODE_MR122 = 7;
    public static final int FRAME_SAMPLES = 160;
    private static long nextHandle = 1;

    private DiAmrLib() {
    }

    public static synchronized long open(int mode) {
        return mode == MODE_MR122 ? nextHandle++ : 0;
    }

    public static void close(long handle) {
    }

    public static byte[] encode(long handle, short[] samples) {
        byte[] frame = new byte[32];
        frame[0] = (byte) (MODE_MR122 << 3 | 0x04);
        for (int i = 1; i < frame.length; i++) {
            frame[i] = (byte) (samples[(i - 1) * 5] >> 8);
        }
        return frame;
    }
}
