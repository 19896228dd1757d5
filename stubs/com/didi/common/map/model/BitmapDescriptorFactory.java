// Stand-in for the map SDK's BitmapDescriptorFactory (com.didi.common.map.model, an outside map renderer).
package com.didi.common.map.model;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    /** From a drawable resource. */
    public static BitmapDescriptor fromResource(Context context, int resId) {
        return new BitmapDescriptor(null, resId);
    }

    /** From a bitmap. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }
}
