// Stand-in for the map SDK's BitmapDescriptor (com.didi.common.map.model, an outside map renderer): an icon as a bitmap or a resource id.
package com.didi.common.map.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    public final Bitmap bitmap;
    public final int resId;

    public BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }
}
