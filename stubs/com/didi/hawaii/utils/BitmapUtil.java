// Stand-in for the map engine's bitmap helper (com.didi.hawaii.utils, an outside engine): draws a view, measured at
// its wanted size, into a bitmap; lays an icon centred over a background.
package com.didi.hawaii.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapUtil {
    public static Bitmap convertViewToBitmap(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The icon drawn centred over the background (either alone when the other is missing). */
    public static Bitmap combineBitmap(Bitmap background, Bitmap icon) {
        if (background == null || icon == null) {
            return background == null ? icon : background;
        }
        Bitmap out = background.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawBitmap(icon, (out.getWidth() - icon.getWidth()) / 2f, (out.getHeight() - icon.getHeight()) / 2f, null);
        return out;
    }
}
