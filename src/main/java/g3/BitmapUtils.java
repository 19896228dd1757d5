package g3;

import android.content.Context;
import android.graphics.Bitmap;

/** Bitmap helpers of the navigation views. */
public class BitmapUtils {
    private static float density = 1f;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /** The bitmap scaled from the assets' 2x density to the screen's. */
    public static Bitmap convert(Bitmap bitmap) {
        int w = Math.max(1, Math.round(bitmap.getWidth() * density / 2f));
        int h = Math.max(1, Math.round(bitmap.getHeight() * density / 2f));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
