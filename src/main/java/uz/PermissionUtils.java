/*
 * Checks whether permissions are held by combining the runtime grant check with an app-ops check.
 * isPermissionGranted needs both to pass, and areAllGranted applies it to each permission in turn.
 */
package uz;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.peltelin.driver.util.SystemServiceUtils;
import common.AppInfoUtils;

public class PermissionUtils {
    public static boolean isPermissionGranted(Context context, String permission) {
        return isSelfPermissionGranted(context, permission) && isAppOpAllowed(context, permission);
    }

    public static boolean isSelfPermissionGranted(Context context, String permission) {
        boolean granted = false;
        try {
            // 0 is PackageManager.PERMISSION_GRANTED. Any exception counts as not granted.
            if (ContextCompat.checkSelfPermission(context, permission) == 0) {
                granted = true;
            }
        } catch (Exception unused) {
        }
        return granted;
    }

    public static boolean isAppOpAllowed(Context context, String permission) {
        // "appops" is the app-ops service name. A missing service counts as allowed rather than
        // denied.
        AppOpsManager appOpsManager = (AppOpsManager) SystemServiceUtils.getSystemService(context, "appops");
        if (appOpsManager == null) {
            return true;
        }
        return checkOp(appOpsManager, permission, AppInfoUtils.getPackageNameFor(context)) == 0;
    }

    @TargetApi(19)
    public static int checkOpLegacy(AppOpsManager appOpsManager, String permission, String packageName) {
        return 0;
    }

    @TargetApi(23)
    public static int checkOp(AppOpsManager appOpsManager, String permission, String packageName) {
        return 0;
    }

    /**
     * Stops at the first permission not granted. An empty array returns true.
     */
    public static boolean areAllGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!isPermissionGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    @Deprecated
    public static boolean checkSelfPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return false;
            }
        }
        return true;
    }
}
