/*
 * Converts between pixels and dp with the display density of the given context.
 */
package util;

import android.content.Context;

/** Screen sizes and unit conversions of the navigation and map views. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** A length in pixels as dp, the unit the navigation views' height limits use. */
    public static float getSafeOffset(Context context, int pixels) {
        // 300 px at density 2.0 gives 150.0 dp; the result is not rounded.
        return pixels / context.getResources().getDisplayMetrics().density;
    }

    public static int dipToPixels(Context context, float dip) {
        // Rounds to the nearest pixel: 1.5 dp at density 1.5 is 2.25, which gives 2.
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
