/*
 * Maps 0..255 onto the window's 0..1 brightness scale.
 */
package sf;

import android.view.Window;
import android.view.WindowManager;

/** A window's screen brightness, 0..255; a negative value gives it back to the system. */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static void setBrightness(Window window, int brightness) {
        WindowManager.LayoutParams params = window.getAttributes();
        // 128 gives about 0.5, and 300 is capped at 1.0. The params must be set back on the window
        // for the change to take effect.
        params.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.min(brightness, 255) / 255f;
        window.setAttributes(params);
    }
}
