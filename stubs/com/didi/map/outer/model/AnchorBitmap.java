// Stand-in for the navigation map SDK's anchored icon (com.didi.map.outer.model, an outside map renderer): a picture
// and where it stands on its point.
package com.didi.map.outer.model;

import android.graphics.Bitmap;

public class AnchorBitmap {
    public final Bitmap bitmap;
    public final float anchorX;
    public final float anchorY;

    public AnchorBitmap(Bitmap bitmap, float anchorX, float anchorY) {
        this.bitmap = bitmap;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }
}
