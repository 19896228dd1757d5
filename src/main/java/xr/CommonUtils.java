/*
 * Static helpers that wrap platform and shared utilities.
 */
package xr;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

/** Small view and text helpers of the map labels. */
public class CommonUtils {
    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, and adding 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The view measured at its own size and drawn into a bitmap. */
    public static Bitmap getBitmapFromView(View view) {
        return rs.DepartureStoreUtils.captureViewBitmap(view);
    }
}
