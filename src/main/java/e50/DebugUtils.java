/*
 * Records whether the app is debuggable and, only then, shows a toast for failed operations. init
 * must run first, or isDebuggable stays false and no toast appears.
 */
package e50;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import com.didichuxing.tracklib.SecurityTracker;

public class DebugUtils {

    public static boolean isDebuggable;

    public static void init(Context context) {
        try {
            // 初始化debug标识
            isDebuggable = context.getApplicationInfo() != null
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable throwable) {
        }
    }

    public static void reportError(boolean success, String msg) {
    }

    public static void showToast(boolean success, String msg) {
        // Needs a debuggable build, a failure and a tracker context; the instanceof test also
        // rejects a null tracker instance.
        if (isDebuggable && !success && SecurityTracker.getInstance() instanceof SecurityTracker && SecurityTracker.getInstance().getContext() != null) {
            Toast.makeText(SecurityTracker.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
