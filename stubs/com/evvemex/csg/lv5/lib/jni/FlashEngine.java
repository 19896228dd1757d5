/*
 * Stand-in for the native flash-liveness engine (libcsgface, behind Summer's JNI): it reads the
 * luma of the middle of each NV21 frame; too dark or too bright frames get a quality code, and a
 * run of steady frames (little change of the mean) moves the detection on to its end.
 */
package com.evvemex.csg.lv5.lib.jni;

public final class FlashEngine {
    public static final int QUALITY_OK = 0;
    public static final int QUALITY_TOO_DARK = 3;
    public static final int QUALITY_TOO_BRIGHT = 13;
    public static final int STEADY_FRAMES = 20;

    private float lastMean = -1;
    private int steady;
    private boolean released;

    /** The quality code of one frame. */
    public synchronized int evaluate(byte[] nv21, int width, int height) {
        if (released || nv21 == null || nv21.length < width * height) {
            return QUALITY_TOO_DARK;
        }
        long sum = 0;
        int n = 0;
        for (int y = height / 4; y < height * 3 / 4; y += 4) {
            for (int x = width / 4; x < width * 3 / 4; x += 4) {
                sum += nv21[y * width + x] & 0xff;
                n++;
            }
        }
        float mean = n == 0 ? 0 : (float) sum / n;
        steady = lastMean >= 0 && Math.abs(mean - lastMean) < 8 ? steady + 1 : 0;
        lastMean = mean;
        return mean < 40 ? QUALITY_TOO_DARK : mean > 220 ? QUALITY_TOO_BRIGHT : QUALITY_OK;
    }

    /** How far the steady run is, 0 to 1. */
    public synchronized float progress() {
        return Math.min(1f, steady / (float) STEADY_FRAMES);
    }

    public synchronized void reset() {
        steady = 0;
        lastMean = -1;
    }

    public synchronized void release() {
        released = true;
    }
}
