/*
 * Converts dp to pixels, where adding 0.5 rounds the result; for example, 10 dp at density 2.75
 * gives 28.
 */
package com.megvii.liveness;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
