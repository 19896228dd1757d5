/*
 * Reads the screen-size bits of the current configuration.
 */
package sf;

import android.content.Context;
import android.content.res.Configuration;

/** What kind of device the app runs on. */
public final class DeviceUtils2 {
    private DeviceUtils2() {
    }

    /** A tablet: a large or extra-large screen. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Large and extra-large are the two highest size classes, so >= LARGE takes both; small,
        // normal and undefined give false.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
