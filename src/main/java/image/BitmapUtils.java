/*
 * Static cropper that truncates the box's edges to ints and clamps them to the frame.
 */
package image;

import android.graphics.Bitmap;

/** The part of a frame inside a detection box (clamped to the frame). */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static Bitmap crop(Bitmap bitmap, float x1, float y1, float x2, float y2) {
        int left = Math.max(0, (int) x1);
        int top = Math.max(0, (int) y1);
        int right = Math.min(bitmap.getWidth(), (int) x2);
        int bottom = Math.min(bitmap.getHeight(), (int) y2);
        // Example: a 100×50 frame and the box (-10, 5, 60, 80) clamp to left 0, top 5, right 60,
        // bottom 50, giving a 60×45 crop. A box lying fully outside the frame returns the input
        // bitmap itself.
        if (right <= left || bottom <= top) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }
}
