/*
 * Contract for the app's permission service. PermissionType ties a numeric id to the system
 * permissions it covers. Checks and requests work by type, while the dispatch methods take both an
 * id and a type and pass the type to the listeners. The per-kind getters each return an object
 * that is both a Checker and a Requester for one kind of permission.
 */
package com.didi.sdk.business.api;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's permission service, found through the lookup: checks and requests the system
 * permissions of a {@link PermissionType}, tells listeners registered under a permission id, and
 * hands out the permission of each kind.
 */
public interface PermissionService {

    /** A result of {@link #checkPermission}: granted. */
    int RESULT_GRANTED = 0;
    /** A result of {@link #checkPermission}: not granted. */
    int RESULT_DENIED = -1;

    PermissionDelegate getDelegate();

    /**
     * getDelegate and setDelegate are a plain pair for holding the host's PermissionDelegate.
     */
    void setDelegate(PermissionDelegate delegate);

    /** {@link #RESULT_GRANTED} or {@link #RESULT_DENIED}; the listener, if given, is told the same. */
    int checkPermission(@NonNull PermissionType permissionType, @Nullable PermissionListener permissionRequestListener);

    /**
     * The outcome is reported through the optional callback rather than returned; jumpToSetting is
     * passed along with the request.
     */
    void requestPermission(@NonNull PermissionType permissionType, boolean jumpToSetting,
                           @Nullable PermissionRequestCallback permissionRequestCallback);

    /**
     * Listeners are kept under an int id; removeListener takes that int together with the
     * listener.
     */
    void addListener(int type, PermissionListener listener);

    void removeListener(int permissionId, PermissionListener listener);

    void openPermissionSetting(@NonNull Context context, @NonNull String permissionName);

    @NonNull
    LocationPermissionApi getLocationPermission();

    @NonNull
    CameraPermissionApi getCameraPermission();

    @NonNull
    NotificationPermissionApi getNotificationPermission();

    @NonNull
    BluetoothPermissionApi getBluetoothPermission();

    @NonNull
    CalendarPermissionApi getCalendarPermission();

    @NonNull
    SdCardPermissionApi getSdCardPermission();

    @NonNull
    PhoneInfoPermissionApi getPhoneInfoPermission();

    /**
     * Both dispatch methods take the id that listeners are registered under and the type that is
     * handed on to their callbacks.
     */
    void dispatchPermissionGranted(int permissionId, PermissionType permissionType);

    void dispatchPermissionDenied(int permissionId, PermissionType permissionType);

    boolean hasPermission(@NonNull PermissionType permissionType, boolean requestIfNot);

    /** A kind of permission: its id and the system permissions it stands for. */
    enum PermissionType {
        /**
         * LOCATION covers both fine and coarse location. Ids run from 1 to 8 in declaration order,
         * one more than ordinal(), which starts at 0.
         */
        LOCATION(1, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        CAMERA(2, Manifest.permission.CAMERA),
        MICROPHONE(3, Manifest.permission.RECORD_AUDIO),
        STORAGE(4, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        /**
         * POST_NOTIFICATIONS was added in API level 33 and BLUETOOTH_CONNECT in API level 31.
         */
        NOTIFICATION(5, Manifest.permission.POST_NOTIFICATIONS),
        BLUETOOTH(6, Manifest.permission.BLUETOOTH_CONNECT),
        CALENDAR(7, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
        PHONE_STATE(8, Manifest.permission.READ_PHONE_STATE);

        public final int id;
        /**
         * Every user of a constant shares this array; the enum does not copy it.
         */
        public final String[] permissions;

        /**
         * Varargs let CALENDAR pass two permissions and CAMERA one.
         */
        PermissionType(int id, String... permissions) {
            this.id = id;
            this.permissions = permissions;
        }
    }

    /** Told when a permission of the id it is registered under is granted or denied. */
    interface PermissionListener {
        void onPermissionGranted(PermissionType permissionType);

        void onPermissionDenied(PermissionType permissionType);
    }

    /** Told the outcome of {@link #requestPermission}. */
    interface PermissionRequestCallback {
        /**
         * granted is a single answer for the whole type, so LOCATION's two permissions yield one
         * boolean.
         */
        void onRequestResult(PermissionType permissionType, boolean granted);
    }

    /**
     * Each per-kind interface only merges Checker and Requester; they add no members and differ
     * only as types.
     */
    interface LocationPermissionApi extends PermissionApi.Checker, PermissionApi.Requester {
    }

    interface CameraPermissionApi extends PermissionApi.Checker, PermissionApi.Requester {
    }

    interface NotificationPermissionApi extends PermissionApi.Checker, PermissionApi.Requester {
    }

    interface BluetoothPermissionApi extends PermissionApi.Checker, PermissionApi.Requester {
    }

    interface CalendarPermissionApi extends PermissionApi.Checker, PermissionApi.Requester {
    }

    interface SdCardPermissionApi extends PermissionApi.Checker, PermissionApi.Requester {
    }

    interface PhoneInfoPermissionApi extends PermissionApi.Checker, PermissionApi.Requester {
    }
}
