// Stand-in for the vendor's animated-image frame decoder (outside library, not served): keeps the
// source and callback; subclasses decode frames from the source's bytes.
package com.huaxiaozhu.bucket.animation.decode;

import android.graphics.Bitmap;

import ub0.DataSource;

public abstract class FrameSeqDecoder {
    /** Told when a frame is ready or decoding failed. */
    public interface Callback {
        void onFrameReady(Bitmap frame);

        void onError(Throwable t);
    }

    protected final DataSource source;
    protected final Callback callback;

    protected FrameSeqDecoder(DataSource source, Callback callback) {
        this.source = source;
        this.callback = callback;
    }

    /** Decodes the first frame and hands it to the callback. */
    public abstract void start();
}
