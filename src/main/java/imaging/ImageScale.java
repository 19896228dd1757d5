/*
 * Static helper; a density of 2.0 means one dp spans two pixels.
 */
package imaging;

import android.content.Context;

/**
 * The scale images are drawn at on this screen: its density.
 */
public class ImageScale {
    public static float forContext(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
