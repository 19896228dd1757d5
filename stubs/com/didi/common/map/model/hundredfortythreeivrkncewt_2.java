// Stand-in for the map SDK's BitmapDescriptorFactory (com.didi.common.map.model, an outside map renderer), under the made-up name its callers use.
package com.didi.common.map.model;

import android.content.Context;
import android.graphics.Bitmap;

public class hundredfortythreeivrkncewt_2 {
    /** From a drawable resource. */
    public static BitmapDescriptor hundredfortythreeazbkbo(Context context, int resId) {
        return new BitmapDescriptor(null, resId);
    }

    /** From a bitmap. */
    public static BitmapDescriptor hundredfortythreepojnv(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }
}
