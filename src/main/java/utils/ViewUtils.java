/*
 * Pixel sizing and view-to-bitmap capture for map labels.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/** View helpers of the map labels. */
public class ViewUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 2.75 is 8.25,
        // which gives 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The view drawn at its wanted size (see rs.DepartureStoreUtils.captureViewBitmap). */
    public static Bitmap getViewBitmap(View view) {
        return rs.DepartureStoreUtils.captureViewBitmap(view);
    }
}
