package com.didi.sdk.business.api;

/**
 * The permission requests of the app: which system permissions a request asks for, under which
 * request code, and how its outcome is reported.
 */
public interface PermissionApi {

    /** A request for one or more system permissions under one request code. */
    class PermissionRequest {
        private final int requestCode;
        private final String[] permissions;

        public PermissionRequest(int requestCode, String... permissions) {
            this.requestCode = requestCode;
            this.permissions = permissions;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public String[] getPermissions() {
            return permissions;
        }
    }

    /** Told the outcome of a request. */
    interface PermissionCallback {
        void onGranted(PermissionRequest permission);

        void onDenied(PermissionRequest permission);
    }
}
