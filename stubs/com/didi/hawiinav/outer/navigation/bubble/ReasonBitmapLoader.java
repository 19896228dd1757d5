// Stand-in for the navigation SDK's reason-bubble picture loader (com.didi.hawiinav.outer.navigation.bubble, an outside
// SDK): a bubble's size is its text's width and height at 14 sp plus 8 dp of padding on each side.
package com.didi.hawiinav.outer.navigation.bubble;

import android.content.Context;
import android.graphics.Paint;

public class ReasonBitmapLoader {
    private final float density, scaledDensity;

    public ReasonBitmapLoader(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** {width, height} of the picture the options give. */
    public int[] measure(ReasonBitmapOptions options) {
        Paint paint = new Paint();
        paint.setTextSize(14 * scaledDensity);
        int pad = Math.round(8 * density);
        float w = options.text == null ? 0 : paint.measureText(options.text);
        return new int[]{Math.round(w) + 2 * pad, Math.round(paint.getFontSpacing()) + 2 * pad};
    }
}
