/*
 * One shared notification permission model. ReportingPermission supplies the grant and denial
 * handling, and this class only adds the tips card, with the notification title and text from
 * HHPermissionConstants, when a request starts.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.foundation.permission.HHPermissionConstants

/** The notification permission; the permission service hands out its one instance. */
class NotificationPermissions private constructor() : ReportingPermission(), PermissionService.NotificationPermissionApi {

    companion object {
        /**
         * Created eagerly when the companion loads, and the private constructor keeps it the only
         * instance.
         */
        private val INSTANCE = NotificationPermissions()

        @JvmStatic
        fun getInstance(): NotificationPermissions = INSTANCE
    }

    /** Shows the tips card that tells why notification is asked for while the system asks. */
    override fun onRequestStart(activity: FragmentActivity, permission: PermissionApi.Permission) {
        showTips(activity, HHPermissionConstants.notificationWindowTitle, HHPermissionConstants.notificationWindowContent)
    }
}
