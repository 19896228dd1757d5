package util;

import android.content.Context;

/** Screen unit conversions. */
public final class ScreenUtils {
    public static int dipToPixels(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    /** A length in pixels as dp, the unit the navigation views' height limits use. */
    public static float getSafeOffset(Context context, int pixels) {
        return pixels / context.getResources().getDisplayMetrics().density;
    }
}
