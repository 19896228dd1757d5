/*
 * Answers permission checks and requests, and passes grant and deny events on to listeners grouped
 * by an integer id. Checking, requesting, hasPermission and opening settings all go straight to
 * PermissionHelper. The getter for each permission kind returns that model's singleton instance.
 * Listeners live in listenersByType: addListener creates a concurrent set for an id on first use,
 * and the two dispatch methods call every listener in that id's set. The delegate is only stored
 * here and handed back.
 */
package com.didi.sdk.foundation.permission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.PermissionDelegate;
import com.didi.sdk.business.api.PermissionService;
import com.didi.sdk.foundation.permission.model.BluetoothPermissions;
import com.didi.sdk.foundation.permission.model.CalendarPermission;
import com.didi.sdk.foundation.permission.model.CameraPermission;
import com.didi.sdk.foundation.permission.model.LocationPermission;
import com.didi.sdk.foundation.permission.model.NotificationPermissions;
import com.didi.sdk.foundation.permission.model.PhoneInfoPermission;
import com.didi.sdk.foundation.permission.model.SdCardPermission;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@spi.ServiceProvider(PermissionService.class)
public class PermissionServiceImpl implements PermissionService {

    /**
     * Maps a permission id to its listeners. Each value is a concurrent set, so a dispatch can
     * iterate over it while other threads add or remove listeners. Once created, a set stays in
     * the map even after it becomes empty.
     */
    public Map<Integer, Set<PermissionListener>> listenersByType = new ConcurrentHashMap<>();

    public PermissionDelegate delegate;

    @Override
    public PermissionDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void setDelegate(PermissionDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int checkPermission(@NonNull PermissionType permissionType, @Nullable PermissionListener permissionRequestListener) {
        // Returns whatever status code PermissionHelper gives. The listener may be null.
        return PermissionHelper.checkPermission(permissionType, permissionRequestListener);
    }

    @Override
    public void requestPermission(@NonNull PermissionType permissionType, boolean jumpToSetting,
                                  @Nullable PermissionRequestCallback permissionRequestCallback) {
        PermissionHelper.requestPermission(permissionType, jumpToSetting,  permissionRequestCallback);
    }

    @Override
    public void removeListener(int permissionId, PermissionListener listener) {
        // An id that never had a listener has no set, so there is nothing to remove. Removing an
        // unknown listener from an existing set also does nothing.
        Set<PermissionListener> listeners = listenersByType.get(permissionId);
        if (listeners == null) {
            return;
        }

        listeners.remove(listener);
    }

    @Override
    public void openPermissionSetting(@NonNull final Context context, @NonNull final String permissionName) {
        PermissionHelper.openPermissionSetting(context, permissionName);
    }


    @Override
    @NonNull
    public LocationPermissionApi getLocationPermission() {
        return LocationPermission.getInstance();
    }

    @Override
    @NonNull
    public CameraPermissionApi getCameraPermission() {
        return CameraPermission.getInstance();
    }

    @Override
    @NonNull
    public NotificationPermissionApi getNotificationPermission() {
        return NotificationPermissions.getInstance();
    }

    @Override
    @NonNull
    public BluetoothPermissionApi getBluetoothPermission() {
        return BluetoothPermissions.getInstance();
    }


    @Override
    @NonNull
    public CalendarPermissionApi getCalendarPermission() {
        return CalendarPermission.getInstance();
    }

    @Override
    @NonNull
    public SdCardPermissionApi getSdCardPermission() {
        return SdCardPermission.getInstance();
    }

    @NonNull
    @Override
    public PhoneInfoPermissionApi getPhoneInfoPermission() {
        return PhoneInfoPermission.getInstance();
    }

    @Override
    public void dispatchPermissionGranted(int permissionId, PermissionType permissionType) {
        Set<PermissionListener> listeners = listenersByType.get(permissionId);
        // Nothing happens for an id that has no set or whose set is empty.
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        // Listeners are called on the dispatching thread in the set's iteration order, which is
        // not the order they were registered. A listener added or removed during the loop may or
        // may not be reached.
        for (PermissionListener listener : listeners) {
            listener.onPermissionGranted(permissionType);
        }
    }

    @Override
    public void dispatchPermissionDenied(int permissionId, PermissionType permissionType) {
        Set<PermissionListener> listeners = listenersByType.get(permissionId);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        // Follows the same rules as the granted case, but calls onPermissionDenied.
        for (PermissionListener listener : listeners) {
            listener.onPermissionDenied(permissionType);
        }
    }

    @Override
    public boolean hasPermission(@NonNull PermissionType permissionType,
                                 boolean requestIfNot) {
        return PermissionHelper.hasPermission(permissionType, requestIfNot);
    }

    @Override
    public void addListener(int type, PermissionListener listener) {
        // Example: the first call addListener(3, a) finds no entry, stores a new set under 3 and
        // adds a. A later addListener(3, b) reuses that set, so a dispatch for id 3 reaches both a
        // and b.
        Set listeners = listenersByType.get(type);
        if (listeners == null) {
            listeners = Collections.newSetFromMap(new ConcurrentHashMap<PermissionListener, Boolean>());
            listenersByType.put(type, listeners);
        }
        // Adding a listener that is already in the set keeps one entry, so that listener is
        // notified only once per dispatch.
        listeners.add(listener);
    }

}
