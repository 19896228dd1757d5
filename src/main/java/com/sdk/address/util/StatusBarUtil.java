/*
 * Sets status bar appearance through window flags and the decor view's system UI visibility bits,
 * and caches the status bar height. applyStatusBarStyle makes the bar transparent and lays content
 * under it, then calls setSystemUiFlags to choose dark or light icons. resetStatusBar instead
 * paints the bar white and sets dark icons without fullscreen layout.
 */
package com.sdk.address.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具.
 */
public class StatusBarUtil {
    /**
     * Cached height in pixels shared by all callers; 0 means it has not been found yet, so the
     * next call looks it up again.
     */
    public static int status_bar_height;

    public static int getStatusBarHeight(Context context) {
        if (status_bar_height > 0) {
            return status_bar_height;
        }

        // Looks up the platform dimen by name; getIdentifier returns 0 when it is not found, and
        // the height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            status_bar_height = context.getResources().getDimensionPixelSize(resourceId);
        }

        return status_bar_height;
    }

    public static void resetStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        window.setStatusBarColor(Color.WHITE);
        setSystemUiFlags(window.getDecorView(), false, false);
    }

    public static void setStatusBarDarkText(Activity activity, boolean isDarkTextMode) {
        if (activity == null) {
            return;
        }

        applyStatusBarStyle(activity, isDarkTextMode);
    }

    public static void setSystemUiFlags(View decorView, boolean clearDarkText, boolean layoutFullscreen) {
        if (decorView == null) {
            return;
        }
        int sdkFlag = decorView.getSystemUiVisibility();

        if (layoutFullscreen) {
            sdkFlag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        if (clearDarkText) {
            // Clearing LIGHT_STATUS_BAR gives light icons; setting it gives dark icons for light
            // backgrounds.
            sdkFlag = sdkFlag & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            sdkFlag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        decorView.setSystemUiVisibility(sdkFlag);
    }

    public static void clearStatusBarDarkText(Activity activity) {
        // Passing false clears the light-bar bit, so the icons become light.
        setStatusBarDarkText(activity, false);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void applyStatusBarStyle(Activity activity, boolean isDarkTextMode) {
        final Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This replaces the whole visibility mask and drops any earlier bits; setSystemUiFlags
        // then adds the fullscreen and icon bits back on top.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Dark text mode keeps LIGHT_STATUS_BAR set; isDarkTextMode false clears it for light
        // icons over dark content.
        setSystemUiFlags(window.getDecorView(), !isDarkTextMode, true);
    }

}
