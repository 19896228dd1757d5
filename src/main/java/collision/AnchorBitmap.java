/*
 * Public, changeable fields set by the constructor; the bitmap is kept by reference, not copied.
 */
package collision;

import android.graphics.Bitmap;

/** One look of a collision marker: its picture and where the picture stands on the point. */
public class AnchorBitmap {
    public Bitmap bitmap;
    public float anchorX;
    public float anchorY;

    public AnchorBitmap(Bitmap bitmap, float anchorX, float anchorY) {
        this.bitmap = bitmap;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }
}
