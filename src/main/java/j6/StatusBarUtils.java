/*
 * Sets status bar colour and icon contrast on an activity's window, and reads the status bar
 * height. applyTransparentStatusBar rewrites the window flags and the system UI visibility. It
 * then hands the decor view to setStatusBarFlags, which adjusts the layout bit and the light-icon
 * bit on top of those values. The height is kept in a static field shared by all callers.
 */
package j6;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public final class StatusBarUtils {
    public static int status_bar_height;

    /**
     * Always true, so the support checks in callers only filter out null activities.
     */
    public static boolean isSupported() {
        return true;
    }

    public static int dp2px(Context context, float f) {
        // Adding 0.5 before the int cast rounds to nearest: density 2.75 and 10 dp give 27.5 + 0.5
        // = 28 px.
        return (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Huawei devices always re-read the height instead of using the cached value
        if (status_bar_height > 0 && !DeviceUtils.getManufacturer().equals("huawei")) {
            return status_bar_height;
        }
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the resource is not found, the stored value is kept, so a first call that finds
        // nothing returns 0.
        if (identifier > 0) {
            status_bar_height = context.getResources().getDimensionPixelSize(identifier);
        }
        return status_bar_height;
    }

    public static void makeStatusBarTransparent(Activity activity) {
        transparentIfSupported(activity, false);
    }

    public static void setStatusBarFlags(View decor, boolean whiteStatusBar, boolean changeContent) {
        if (decor == null) {
            return;
        }
        int visibility = decor.getSystemUiVisibility();
        if (changeContent) {
            visibility |= 1024;
        }

        // 8192 is the light status bar flag (dark icons)
        if (whiteStatusBar) {
            // -8193 is the complement of 8192, so the AND clears just that bit and keeps all the
            // others.
            decor.setSystemUiVisibility(visibility & -8193);
        } else {
            decor.setSystemUiVisibility(visibility | 8192);
        }
    }

    public static void setWhiteStatusBar(Activity activity) {
        if (activity == null || !isSupported()) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.setStatusBarColor(Color.WHITE);
        // Passing false sets the 8192 bit, so the icons are drawn dark on the white bar.
        setStatusBarFlags(window.getDecorView(), false, false);
    }

    @TargetApi(19)
    public static void applyTransparentStatusBar(Activity activity, boolean whiteStatusBar) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        // This overwrites the whole visibility value, so it must run before setStatusBarFlags,
        // which then adds its bits on top.
        window.getDecorView().setSystemUiVisibility(5120);
        window.setStatusBarColor(Color.TRANSPARENT);
        setStatusBarFlags(window.getDecorView(), whiteStatusBar, true);
    }

    public static void transparentIfSupported(Activity activity, boolean whiteStatusBar) {
        if (activity != null && isSupported()) {
            applyTransparentStatusBar(activity, whiteStatusBar);
        }
    }
}
