/*
 * One shared camera permission model. ReportingPermission supplies the grant and denial handling,
 * and this class only adds the tips card, with the camera title and text from
 * HHPermissionConstants, when a request starts.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.foundation.permission.HHPermissionConstants

/** The camera permission; the permission service hands out its one instance. */
class CameraPermission private constructor() : ReportingPermission(), PermissionService.CameraPermissionApi {

    companion object {
        /**
         * Created eagerly when the companion loads, and the private constructor keeps it the only
         * instance.
         */
        private val INSTANCE = CameraPermission()

        @JvmStatic
        fun getInstance(): CameraPermission = INSTANCE
    }

    /** Shows the tips card that tells why camera is asked for while the system asks. */
    override fun onRequestStart(activity: FragmentActivity, permission: PermissionApi.Permission) {
        showTips(activity, HHPermissionConstants.cameraWindowTitle, HHPermissionConstants.cameraWindowContent)
    }
}
