/*
 * One shared sdcard permission model. ReportingPermission supplies the grant and denial handling,
 * and this class only adds the tips card, with the sdcard title and text from
 * HHPermissionConstants, when a request starts.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.foundation.permission.HHPermissionConstants

/** The sdcard permission; the permission service hands out its one instance. */
class SdCardPermission private constructor() : ReportingPermission(), PermissionService.SdCardPermissionApi {

    companion object {
        /**
         * Created eagerly when the companion loads, and the private constructor keeps it the only
         * instance.
         */
        private val INSTANCE = SdCardPermission()

        @JvmStatic
        fun getInstance(): SdCardPermission = INSTANCE
    }

    /** Shows the tips card that tells why sdcard is asked for while the system asks. */
    override fun onRequestStart(activity: FragmentActivity, permission: PermissionApi.Permission) {
        showTips(activity, HHPermissionConstants.sdcardWindowTitle, HHPermissionConstants.sdcardWindowContent)
    }
}
