/*
 * One shared phone-info permission model that takes all of its grant and denial handling from
 * ReportingPermission and shows nothing of its own when a request starts.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.business.api.PermissionService

/** The phoneinfo permission; the permission service hands out its one instance. */
class PhoneInfoPermission private constructor() : ReportingPermission(), PermissionService.PhoneInfoPermissionApi {

    companion object {
        /**
         * Created eagerly when the companion loads, and the private constructor keeps it the only
         * instance.
         */
        private val INSTANCE = PhoneInfoPermission()

        @JvmStatic
        fun getInstance(): PhoneInfoPermission = INSTANCE
    }

    /** No tips card: the system prompt says enough. */
    override fun onRequestStart(activity: FragmentActivity, permission: PermissionApi.Permission) {
    }
}
