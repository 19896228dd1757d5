package com.megvii.liveness;

import android.graphics.SurfaceTexture;

/** The camera side under the action screen's names: its surface and frames. */
public interface g4_2 extends FrameListener {
    void a(SurfaceTexture surface);

    void a(byte[] data, int width, int height);

    @Override
    default void onSurfaceAvailable(SurfaceTexture surface) {
        a(surface);
    }

    @Override
    default void onFrame(byte[] data, int width, int height) {
        a(data, width, height);
    }

    @Override
    default void onPreviewFrame(byte[] data, int width, int height) {
        a(data, width, height);
    }
}
