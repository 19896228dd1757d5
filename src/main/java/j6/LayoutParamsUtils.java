/*
 * Writes a cutout layout mode into window layout parameters; callers must then apply them to the
 * window.
 */
package j6;

import android.view.WindowManager;

public final class LayoutParamsUtils {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
