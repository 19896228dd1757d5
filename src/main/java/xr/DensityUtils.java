/*
 * Uses the system resources, so no Context is needed.
 */
package xr;

import android.content.res.Resources;

/** Screen density conversions. */
public class DensityUtils {
    public static int dipToPx(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The z-index of a map layer (layers 10 apart). */
    public static int getZIndex(int layer) {
        // Layer 3, for example, gives z-index 30.
        return layer * 10;
    }
}
