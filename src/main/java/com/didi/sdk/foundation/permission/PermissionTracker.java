/*
 * Sends permission events to OmegaTracker and counts denials per permission set in private
 * SharedPreferences. record and isBlocked share the same key, so a set counts as blocked once
 * record has been called twice for it.
 */
package com.didi.sdk.foundation.permission;

import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.business.api.PermissionApi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.AppContext;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports the permission outcomes to the app's event tracker.
 */
public final class PermissionTracker {

    private PermissionTracker() {
    }

    /** Reports a denied request: its code and the permissions it asked for. */
    public static void trackDenied(PermissionApi.PermissionRequest request) {
        // A null request or permission list sends no event.
        if (request == null || request.getPermissions() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("request_code", request.getRequestCode());
        // For example, two permissions A and B are sent as A,B.
        params.put("permissions", String.join(",", request.getPermissions()));
        OmegaTracker.getInstance().trackEvent("permission_denied", params);
    }

    /** From Android 11 the system stops showing its prompt after a permission was denied twice. */
    private static final int DENIALS_UNTIL_BLOCKED = 2;

    private static SharedPreferences prefs() {
        return AppContext.getInstance().getAppContext().getSharedPreferences("permission_tracker", Context.MODE_PRIVATE);
    }

    private static String key(PermissionApi.Permission permission) {
        // Arrays.toString gives, for example, denied_[A, B]; the same permissions in another order
        // are counted separately.
        return "denied_" + Arrays.toString(permission.getPermissions());
    }

    /** Counts a denial of the permission. */
    public static void record(PermissionApi.Permission permission) {
        SharedPreferences prefs = prefs();
        // Read, increment, write: apply updates memory at once and writes the file later, so
        // isBlocked sees the new count straight away.
        prefs.edit().putInt(key(permission), prefs.getInt(key(permission), 0) + 1).apply();
    }

    /** Whether the permission was denied so often that the system no longer asks. */
    public static boolean isBlocked(PermissionApi.Permission permission) {
        // For example, after two records the count is 2 and this returns true.
        return prefs().getInt(key(permission), 0) >= DENIALS_UNTIL_BLOCKED;
    }

    /** Reports that the screen told the driver why a permission is needed. */
    public static void report(Activity activity, String desc) {
        Map<String, Object> params = new HashMap<>();
        params.put("desc", desc);
        // The page is the activity's simple class name, so classes that share a simple name report
        // the same value.
        params.put("page", activity.getClass().getSimpleName());
        OmegaTracker.getInstance().trackEvent("permission_desc", params);
    }
}
