/*
 * Static helpers that turn dp into pixels and read screen width and status bar height from the
 * resources' display metrics.
 */
package com.didi.unifylogin.utils;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {

    public static int dp2px(Context context, float dp) {
        // The cast truncates: at density 2.75, 3 dp is 8.25 px and gives 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The system status bar height, 0 where the system names none. */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the platform package at run time; an id of 0 means the resource was
        // not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
