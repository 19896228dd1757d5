/*
 * Reads the display size once, from the system resources, when the class loads, and starts the
 * screen size equal to it. dp2px hands the conversion on to DensityUtils.
 */
package com.megvii.liveness;

import android.content.Context;

public final class ScreenUtils {
    /**
     * System resources give display metrics without needing a context, but they are captured once,
     * so later rotation or resizing is not reflected unless the fields are reassigned.
     */
    public static int displayWidth = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int displayHeight = android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    public static int screenWidth = displayWidth;
    public static int screenHeight = displayHeight;

    private ScreenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
