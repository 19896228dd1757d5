package floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The permission to draw over other apps (the floating window). */
public final class FloatWindowPermission {

    private FloatWindowPermission() {
    }

    public static boolean isGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Opens the system page where the driver grants it to the app. */
    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
