// Stand-in for the map SDK's BitmapDescriptorFactory (com.didi.common.map.model, an outside map renderer) under its plain name.
package com.didi.common.map.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory extends hundredfortythreeivrkncewt_2 {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return hundredfortythreepojnv(bitmap);
    }
}
