/*
 * Asks the context whether this app holds the named permission and returns that result; any
 * RuntimeException thrown by the check becomes PERMISSION_DENIED instead of reaching the caller.
 */
package com.telvevan.common.tracesdk;

import android.content.Context;
import android.content.pm.PackageManager;

/** PERMISSION_GRANTED or PERMISSION_DENIED for this app. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static int checkPermission(Context context, String permission) {
        try {
            return context.checkSelfPermission(permission);
        } catch (RuntimeException e) {
            return PackageManager.PERMISSION_DENIED;
        }
    }
}
