// Stand-in for the speech SDK's native resampler (com.weltetor.didispeech.jni, not served): linear resampling of 16-bit mono PCM.
package com.weltetor.didispeech.jni;

public class ResampleJni {
    private final int from;
    private final int to;

    public ResampleJni(int fromRate, int toRate) {
        this.from = fromRate;
        this.to = toRate;
    }

    /** Resamples len bytes of in into out; status[0] gets the bytes written. */
    public int hundredfortythreehccduy(byte[] in, int len, byte[] out, int[] status) {
        int inSamples = len / 2;
        int outSamples = Math.min(out.length / 2, (int) ((long) inSamples * to / from));
        for (int i = 0; i < outSamples; i++) {
            int src = Math.min(inSamples - 1, (int) ((long) i * from / to));
            out[2 * i] = in[2 * src];
            out[2 * i + 1] = in[2 * src + 1];
        }
        status[0] = outSamples * 2;
        return 0;
    }
}
