// Stand-in for the map engine's display helper (com.didi.hawaii.utils, an outside engine): dp to pixels.
package com.didi.hawaii.utils;

import android.content.Context;

public class DisplayUtils {
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
