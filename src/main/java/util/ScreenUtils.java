package util;

import android.content.Context;

/** Screen unit conversions. */
public final class ScreenUtils {
    public static int dipToPixels(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
