/*
 * Reads display sizes and the status bar height from the system-wide resources, so no context is
 * needed.
 */
package com.didi.sdk.tools.utils;

import android.content.res.Resources;

/** Screen measures from the system resources. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The status bar height the system declares, 0 when it declares none. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // getIdentifier returns 0 when the dimension is not declared, which is why only a positive
        // id is read.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
