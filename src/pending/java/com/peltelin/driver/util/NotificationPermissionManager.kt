/*
 * Asks for the notification runtime permission on Android 13 (API 33) and later. It skips the
 * request when NotificationApi reports itself disabled or the permission is already granted. A
 * denial stores its time through lastNotificationTime, and later calls within 30 days of that time
 * return without asking. A grant only logs and leaves any stored denial time in place.
 */
package com.peltelin.driver.util

import android.os.Build
import com.didi.sdk.business.api.NotificationApi
import com.didi.sdk.business.api.PermissionRequest
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.api.StorageFactory
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.tools.PermissionUtil

object NotificationPermissionManager {

    private val permissionStorage =
        StorageFactory.getInstance().getStorage("permission_storage_control")

    const val TAG = "MainPermissionManager -> "

    @JvmStatic
    fun checkNotificationPermission() {
        if (Build.VERSION.SDK_INT < 33) {
            return
        }

        if (!NotificationApi.getInstance().isEnabled()) {
            return
        }

        if (PermissionUtil.isNotificationPermissionGranted()) {
            return
        }

        val currentTime = System.currentTimeMillis()
        // Zero, the storage default, means no denial is recorded, so the check below lets the
        // request through; a denial 10 days ago gives a difference below the 30-day limit and the
        // call returns.
        val localTime = lastNotificationTime

        // After a denial, ask again only once the expiry duration has passed
        if (localTime > 0 && currentTime - localTime < EXPIRED_DURATION_NOTIFICATION) {
            return
        }

        PermissionService.getInstance().requestPermission(
            PermissionService.getInstance().permissionProvider.notificationPermission,
            object : PermissionRequest.Callback {
                override fun onPermissionGranted(result: PermissionRequest.Result?) {
                    Logger2.getLogger().log(TAG, "notification permission：onPermissionGranted")
                }

                override fun onPermissionDenied(result: PermissionRequest.Result?) {
                    // Only a denial stamps the time, so the wait counts from the most recent
                    // refusal.
                    lastNotificationTime = System.currentTimeMillis()
                    Logger2.getLogger().log(TAG, "notification permission：onPermissionDenied")
                }
            })
    }

    /**
     * Kept in permissionStorage rather than in memory, so every read and write goes through that
     * storage.
     */
    private var lastNotificationTime: Long
        set(value) {
            permissionStorage.putLong(KEY_TIME_NOTIFICATION, value)
        }
        get() {
            return permissionStorage.getLong(KEY_TIME_NOTIFICATION, 0)
        }

    private const val KEY_TIME_NOTIFICATION = "notification_local_time"

    /**
     * 30 days in milliseconds: 1000*60*60*24 is 86400000 as an Int, and multiplying by 30L makes
     * the product the Long 2592000000, which would not fit in an Int.
     */
    private const val EXPIRED_DURATION_NOTIFICATION = 1000 * 60 * 60 * 24 * 30L
}
