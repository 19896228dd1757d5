/*
 * A stateless facade: checks go straight to SystemPermissionChecker, and requests go through its
 * requestPermissionChecked, whose PermissionCallback is adapted here to the caller's callback
 * type. requestPermission also forwards outcomes to the PermissionService found by ServiceLoader.
 * A denial can lead to openPermissionSetting, which showRationale also uses.
 */
package com.didi.sdk.foundation.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.api.DialogServiceManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.api.PermissionService.PermissionType
import spi.ServiceLoader

/**
 * Checks and requests system permissions for the permission service and the permission models,
 * through [SystemPermissionChecker] (its headless fragment asks the system).
 */
object PermissionHelper {

    @JvmStatic
    fun isGranted(context: Context?, permissions: Array<String>): Boolean =
        SystemPermissionChecker.hasPermissions(context, permissions)

    @JvmStatic
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        SystemPermissionChecker.shouldShowRationale(activity, permission)

    /**
     * Declared so that Java callers must handle whatever requestPermissionChecked throws.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun requestPermissionChecked(activity: FragmentActivity, permission: PermissionApi.Permission,
                                 callback: PermissionApi.Callback) {
        // The request is built from the Permission's request code and permissions, and both
        // outcomes are reported with the original Permission rather than the request.
        SystemPermissionChecker.requestPermissionChecked(activity,
            PermissionApi.PermissionRequest(permission.requestCode, *permission.permissions),
            object : PermissionApi.PermissionCallback {
                override fun onGranted(request: PermissionApi.PermissionRequest) = callback.onGranted(permission)
                override fun onDenied(request: PermissionApi.PermissionRequest) = callback.onDenied(permission)
            })
    }

    /** Tells why the permission is needed (its desc); the confirming button opens the app's settings. */
    @JvmStatic
    fun showRationale(activity: FragmentActivity, permission: PermissionApi.Permission, callback: PermissionApi.Callback?) {
        val info = DialogServiceProvider.DialogInfo.Builder().content(permission.desc)
            .addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .text(activity.getString(android.R.string.cancel)).kind(DialogServiceProvider.BUTTON_CANCEL).build())
            .addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .text(activity.getString(android.R.string.ok)).kind(DialogServiceProvider.BUTTON_CONFIRM).build())
            .build()
        // Confirm opens the settings page and calls nothing on the callback; any other button kind
        // counts as a denial.
        DialogServiceManager.getProvider().showDialog(activity, info,
            DialogServiceProvider.OnDialogClickListener { kind, _, _ ->
                if (kind == DialogServiceProvider.BUTTON_CONFIRM) {
                    // When no permissions are listed, the fallback name is not the notification
                    // permission, so the app's details page opens.
                    openPermissionSetting(activity, permission.permissions.firstOrNull() ?: "")
                } else {
                    callback?.onDenied(permission)
                }
            })
    }

    /** [PermissionService.RESULT_GRANTED] or [PermissionService.RESULT_DENIED]; the listener is told the same. */
    @JvmStatic
    fun checkPermission(type: PermissionType, listener: PermissionService.PermissionListener?): Int {
        // Synchronous: the listener is called before the result is returned, and no context is
        // passed to the check.
        return if (isGranted(null, type.permissions)) {
            listener?.onPermissionGranted(type)
            PermissionService.RESULT_GRANTED
        } else {
            listener?.onPermissionDenied(type)
            PermissionService.RESULT_DENIED
        }
    }

    @JvmStatic
    fun hasPermission(type: PermissionType, requestIfNot: Boolean): Boolean {
        // Returns the state before asking. When requestIfNot starts a request, its outcome comes
        // later and goes only to the service's listeners, with no jump to settings.
        val granted = isGranted(null, type.permissions)
        if (!granted && requestIfNot) {
            requestPermission(type, false, null)
        }
        return granted
    }

    /**
     * Asks the system from the top screen; the outcome goes to the callback and to the listeners
     * registered with the permission service under the type's id. A denial with jumpToSetting
     * opens the app's settings.
     */
    @JvmStatic
    fun requestPermission(type: PermissionType, jumpToSetting: Boolean,
                          callback: PermissionService.PermissionRequestCallback?) {
        // The service may be absent; outcomes then reach only the callback.
        val service = ServiceLoader.load(PermissionService::class.java).get()
        val activity = BusinessApi.instance().currentActivity() as? FragmentActivity
        if (activity == null) {
            // Without a FragmentActivity on top, nothing is asked: the callback hears false at
            // once, and the service's listeners hear nothing.
            callback?.onRequestResult(type, false)
            return
        }
        SystemPermissionChecker.requestPermissionChecked(activity,
            PermissionApi.PermissionRequest(type.id, *type.permissions),
            object : PermissionApi.PermissionCallback {
                override fun onGranted(request: PermissionApi.PermissionRequest) {
                    // The type's id serves as both the request code and the listener key;
                    // listeners are told before the callback.
                    service?.dispatchPermissionGranted(type.id, type)
                    callback?.onRequestResult(type, true)
                }

                override fun onDenied(request: PermissionApi.PermissionRequest) {
                    if (jumpToSetting) {
                        // Settings open before the denial is dispatched, and only the type's first
                        // permission decides which page opens.
                        openPermissionSetting(activity, type.permissions[0])
                    }
                    service?.dispatchPermissionDenied(type.id, type)
                    callback?.onRequestResult(type, false)
                }
            })
    }

    /** Opens the system page where the driver can grant the permission: the notification page for notifications, else the app's details. */
    @JvmStatic
    fun openPermissionSetting(context: Context, permissionName: String) {
        // Notifications have their own settings screen, keyed by package; every other permission
        // uses the app's details page.
        val intent = if (permissionName == android.Manifest.permission.POST_NOTIFICATIONS) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        }
        if (context !is Activity) {
            // Starting an activity from a non-Activity context needs a new task, or Android
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
