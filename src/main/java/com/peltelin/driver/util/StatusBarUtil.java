/*
 * Sets up a window so its content draws under a transparent status bar and switches the status bar
 * icons between light and dark through system UI visibility flags. It also reads and caches the
 * status bar height from the platform dimen resource. setDarkTextStatusBar and
 * setTranslucentStatusBar both funnel into applyTranslucentStatusBar, which changes window flags
 * and then calls setStatusBarLightMode. setStatusBarTextColor changes only the icon colour, and
 * only when StatusBarCompat allows it.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.peltelin.driver.app.HHDriverApplication;

/**
 * 状态栏工具类
 */
public final class StatusBarUtil {

    /**
     * Pixels, and 0 until a lookup succeeds. Every call retries while it is <= 0.
     */
    public static int statusBarHeight;

    /**
     * 设置状态栏透明，状态栏上显示白色字体
     *
     * @param activity 当前页面
     */
    public static void setDarkTextStatusBar(Activity activity) {
        // Passes true, so the light-status-bar flag is cleared and the icons draw light.
        applyStatusBarStyle(activity, true);
    }

    /**
     * 设置状态栏透明，状态栏上显示黑色字体
     *
     * @param activity 当前页面
     */
    public static void setTranslucentStatusBar(Activity activity) {
        // Passes false, so the light-status-bar flag is set and the icons draw dark.
        applyTranslucentStatusBar(activity, false);
    }

    /**
     * 设置状态栏文字颜色
     *
     * @param isTextLight true，则状态栏文字及图标为白色；
     */
    public static void setStatusBarTextColor(Activity activity, boolean isTextLight) {
        if (StatusBarCompat.isStatusBarStyleUnsupported(activity)) {
            return;
        }
        // 设置状态栏导航图标、文字颜色
        setStatusBarLightMode(activity.getWindow().getDecorView(), isTextLight);
    }

    /**
     * 设置状态栏文字颜色
     *
     * @param decorView   状态栏所在父布局
     * @param isTextLight true，则状态栏文字及图标为白色；
     */
    public static void setStatusBarLightMode(View decorView, boolean isTextLight) {
        if (decorView == null) {
            return;
        }
        // Reads the current flags and changes only two bits, keeping every other flag. Both
        // branches add LAYOUT_FULLSCREEN.
        int viewFlags = decorView.getSystemUiVisibility();
        if (isTextLight) {
            viewFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            viewFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            viewFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            viewFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(viewFlags);
    }

    public static void adjustPlaceholderHeight(View placeHolder) {
        // The placeholder must already have layout params. The height is written into that
        // existing params object using the application context's resources.
        ViewGroup.LayoutParams lp = placeHolder.getLayoutParams();
        lp.height = getStatusBarHeight(HHDriverApplication.getInstance());
        placeHolder.setVisibility(View.VISIBLE);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        if (statusBarHeight <= 0) {
            //获取status_bar_height资源的ID
            int statusBarHeightRes = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightRes > 0) {
                statusBarHeight = resources.getDimensionPixelSize(statusBarHeightRes);
            }
        }
        return statusBarHeight;
    }

    /**
     * 设置 状态栏文字颜色和背景色
     */
    public static void applyStatusBarStyle(Activity activity, boolean isTextLight) {
        applyTranslucentStatusBar(activity, isTextLight);
    }

    /**
     * 设置状态栏背景透明
     */
    public static void applyTranslucentStatusBar(Activity activity, boolean isTextLight) {
        final Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // 清除flags
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //允许 Window 绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //布局延伸到状态栏下方
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // The translucent flag must be off and DRAWS_SYSTEM_BAR_BACKGROUNDS on for the transparent
        // status bar colour to take effect. LAYOUT_FULLSCREEN lets content extend under the bar.
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);

        // 设置背景透明
        window.setStatusBarColor(Color.TRANSPARENT);
        // Runs last because it re-reads the decor flags just written, so the layout flags set
        // above are kept.
        setStatusBarLightMode(window.getDecorView(), isTextLight);
    }
}
