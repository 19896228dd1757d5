package com.didi.sdk.foundation.permission;

import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.business.api.PermissionApi;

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
        if (request == null || request.getPermissions() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("request_code", request.getRequestCode());
        params.put("permissions", String.join(",", request.getPermissions()));
        OmegaTracker.getInstance().trackEvent("permission_denied", params);
    }
}
