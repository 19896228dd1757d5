// Stand-in for the map SDK's loaded image (com.didi.hawaii.mapsdkv2.core, an outside GL renderer): a bitmap with its
// scale and anchor, as handed to the native engine.
package com.didi.hawaii.mapsdkv2.core;

import android.graphics.Bitmap;

public class LoadedImage {
    public final Bitmap bitmap;
    public final float scale;
    public final float anchorX;
    public final float anchorY;

    public LoadedImage(Bitmap bitmap, float scale, float anchorX, float anchorY) {
        this.bitmap = bitmap;
        this.scale = scale;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }
}
