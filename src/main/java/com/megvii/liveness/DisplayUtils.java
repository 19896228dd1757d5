/*
 * Converts dp to pixels by handing on to DensityUtils.dpToPx with the same context.
 */
package com.megvii.liveness;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
