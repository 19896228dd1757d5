/*
 * Groups the permission request types. PermissionRequest pairs a request code with system
 * permissions, and Permission adds a description and two flags. Callback and ResultCallback report
 * the outcomes of Requester and Checker calls, and PermissionService combines Checker and
 * Requester into its per-kind permission APIs. Both classes keep the varargs array exactly as
 * given, without copying it.
 */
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

        /**
         * Varargs allow one or several permissions; with none the array is empty rather than null.
         */
        public PermissionRequest(int requestCode, String... permissions) {
            this.requestCode = requestCode;
            this.permissions = permissions;
        }

        public int getRequestCode() {
            return requestCode;
        }

        /**
         * Returns the stored array itself, so a change the caller makes to it shows in the
         * request.
         */
        public String[] getPermissions() {
            return permissions;
        }
    }

    /** Told the outcome of a request. */
    interface PermissionCallback {
        /**
         * PermissionCallback reports on a PermissionRequest, while Callback and ResultCallback
         * report on a Permission.
         */
        void onGranted(PermissionRequest permission);

        void onDenied(PermissionRequest permission);
    }

    /** A permission a screen asks for: its system permissions and what it is for. */
    class Permission {
        private final int requestCode;
        private final String[] permissions;
        private final String desc;
        private final boolean rationale;
        /**
         * Both flags are fixed at construction; no setter exists.
         */
        private final boolean cached;

        /**
         * rationale: a denied request shows why the permission is needed; cached: the request is
         * made even after the driver refused it before.
         */
        public Permission(int requestCode, String desc, boolean rationale, boolean cached, String... permissions) {
            this.requestCode = requestCode;
            this.desc = desc;
            this.rationale = rationale;
            this.cached = cached;
            // Kept as passed, like PermissionRequest's array; for example, new Permission(3,
            // "camera", true, false, CAMERA) holds a one-element array.
            this.permissions = permissions;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public String[] getPermissions() {
            // Returns the shared array, not a copy.
            return permissions;
        }

        public String getDesc() {
            return desc;
        }

        public boolean needRationale() {
            return rationale;
        }

        public boolean isCached() {
            return cached;
        }
    }

    /** Told the outcome of a request. */
    interface Callback {
        /**
         * Callback goes with Requester and ResultCallback with Checker; their methods match, but
         * they are separate types, so one cannot stand in for the other.
         */
        void onGranted(Permission permission);

        void onDenied(Permission permission);
    }

    /** Told the outcome of a check. */
    interface ResultCallback {
        void onGranted(Permission permission);

        void onDenied(Permission permission);
    }

    /** Checks a permission; needPreHandle lets the permission react itself (tips, rationale). */
    interface Checker {
        boolean checkPermission(androidx.fragment.app.FragmentActivity activity, Permission permission, boolean needPreHandle);

        /**
         * Same check as checkPermission, with the outcome passed to the callback instead of
         * returned.
         */
        void checkPermissionWithCallback(androidx.fragment.app.FragmentActivity activity, Permission permission,
                                         boolean needPreHandle, ResultCallback callback);
    }

    /** Requests a permission: 0 when it is granted already, -1 otherwise (the callback tells the outcome). */
    interface Requester {
        int requestPermission(androidx.fragment.app.FragmentActivity activity, Permission permission, Callback callback);
    }
}
