// Stand-in for the vendor's animated WebP decoder (outside native library, not served): decodes
// the first frame with the platform's WebP support; animation frames are not produced.
package com.huaxiaozhu.bucket.webp.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huaxiaozhu.bucket.animation.decode.FrameSeqDecoder;

import java.io.InputStream;

import ub0.DataSource;

public class WebpDecoder extends FrameSeqDecoder {
    public WebpDecoder(DataSource source, Callback callback) {
        super(source, callback);
    }

    @Override
    public void start() {
        try (InputStream in = source.open()) {
            Bitmap frame = BitmapFactory.decodeStream(in);
            if (frame == null) {
                if (callback != null) callback.onError(new IllegalArgumentException("not a picture"));
            } else if (callback != null) {
                callback.onFrameReady(frame);
            }
        } catch (Exception e) {
            if (callback != null) callback.onError(e);
        }
    }
}
