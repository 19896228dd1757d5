/*
 * One shared location permission model. ReportingPermission supplies the grant and denial
 * handling, and this class only adds the tips card, with the location title and text from
 * HHPermissionConstants, when a request starts.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.foundation.permission.HHPermissionConstants

/** The location permission; the permission service hands out its one instance. */
class LocationPermission private constructor() : ReportingPermission(), PermissionService.LocationPermissionApi {

    companion object {
        private val INSTANCE = LocationPermission()

        @JvmStatic
        fun getInstance(): LocationPermission = INSTANCE
    }

    /** Shows the tips card that tells why location is asked for while the system asks. */
    override fun onRequestStart(activity: FragmentActivity, permission: PermissionApi.Permission) {
        showTips(activity, HHPermissionConstants.locWindowTitle, HHPermissionConstants.locWindowContent)
    }
}
