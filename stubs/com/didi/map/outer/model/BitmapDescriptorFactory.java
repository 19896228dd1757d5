// Stand-in for the navigation map SDK's icon factory (com.didi.map.outer.model, an outside map renderer): an icon
// keeps what it is drawn from.
package com.didi.map.outer.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    private static BitmapDescriptor of(Object source) {
        BitmapDescriptor d = new BitmapDescriptor();
        d.source = source;
        return d;
    }

    public static BitmapDescriptor fromResource(int resId) { return of(resId); }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) { return bitmap == null ? null : of(bitmap); }

    public static BitmapDescriptor fromAsset(String path) { return of(path); }

    /** From a bitmap (the flag is the renderer's cache hint). */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap, boolean cache) { return fromBitmap(bitmap); }
}
