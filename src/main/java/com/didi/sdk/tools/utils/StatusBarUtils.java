/*
 * Lets an activity's layout extend under a transparent status bar, and reads the bar's height from
 * a context's resources.
 */
package com.didi.sdk.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Status bar helpers: a transparent status bar drawn over by the screen, and its height.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Lets the screen draw behind a transparent status bar. */
    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // The flags are ORed onto the current ones so other settings stay. LAYOUT_STABLE asks for
        // insets that do not change as bars show and hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** The system's status bar height in pixels, or 0 where it has none. */
    public static int getStatusBarHeight(Context context) {
        // Unlike ScreenUtils, this reads through the given context's resources; an undeclared
        // dimension gives id 0 and a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
