/*
 * Base class for the permission models that keeps the grant and denial steps in one place, so each
 * subclass only decides what shows when a request starts.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionApi

/** The answer handling the permission models share: a grant goes to the caller; a denial tells why the permission is needed (when it asks for that), then the caller. */
abstract class ReportingPermission : AbsPermission() {

    override fun onGranted(activity: FragmentActivity, callback: PermissionApi.Callback?,
                           permission: PermissionApi.Permission) {
        // A null callback means nobody is told of the grant.
        callback?.onGranted(permission)
    }

    override fun onDenied(activity: FragmentActivity, callback: PermissionApi.Callback?,
                          permission: PermissionApi.Permission) {
        // The rationale step runs before the callback and runs even when the callback is null.
        showPermissionRationale(activity, permission, null)
        callback?.onDenied(permission)
    }
}
