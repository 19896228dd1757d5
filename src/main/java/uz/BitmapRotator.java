/*
 * Rotates a bitmap into a new, filtered one.
 */
package uz;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Turns a bitmap by a number of degrees. */
public final class BitmapRotator {
    private BitmapRotator() {
    }

    public static Bitmap rotateBitmap(Bitmap bmp, int angle) {
        // Angles such as 0, 360 or -720 return the same instance, so a caller must not recycle it
        // as though it were a copy.
        if (bmp == null || angle % 360 == 0) return bmp;
        Matrix m = new Matrix();
        m.postRotate(angle);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
    }
}
