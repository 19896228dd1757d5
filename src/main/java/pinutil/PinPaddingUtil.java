/*
 * Builds the camera padding from fixed dp sizes scaled by the screen density.
 */
package pinutil;

import android.content.Context;

import com.didi.common.map.model.Padding;

/** The margins a pin's camera moves keep free: the page's header on top, its card below. */
public final class PinPaddingUtil {
    private PinPaddingUtil() {
    }

    public static Padding getPadding(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int side = (int) (20 * density);
        // At density 2.0 this gives 40 px sides, a 168 px top and a 400 px bottom; the casts drop
        // any fraction.
        return new Padding(side, (int) (84 * density), side, (int) (200 * density));
    }
}
