package util;

import android.content.Context;

/** Screen sizes of the navigation views. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** A length in pixels as dp, the unit the navigation views' height limits use. */
    public static float getSafeOffset(Context context, int pixels) {
        return pixels / context.getResources().getDisplayMetrics().density;
    }
}
