/*
 * Reads the system Resources, not an activity's, so values follow the system display metrics
 * rather than a window's or an overridden configuration.
 */
package com.peltelin.driver.util;

import android.content.res.Resources;
import android.util.TypedValue;

/** Screen measures of the driver screens, from the system display metrics. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Bottom dialogs span the full screen width. */
    public static int getDialogWidth() {
        return getScreenWidth();
    }

    /** The status bar height the system declares, 0 when it declares none. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, hence the guard.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10.3 dp at density 3 is 30.9 px,
        // which becomes 31.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }
}
