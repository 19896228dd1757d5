/*
 * Converts dp to whole pixels with the context's density, rounding to nearest: 4 dp at density 1.5
 * gives 6.
 */
package xr;

import android.content.Context;

public final class LocationUtils {
    private LocationUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
