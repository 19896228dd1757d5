/*
 * One shared bluetooth permission model. ReportingPermission supplies the grant and denial
 * handling, and this class only adds the tips card, with the bluetooth title and text from
 * HHPermissionConstants, when a request starts.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.foundation.permission.HHPermissionConstants

/** The bluetooth permission; the permission service hands out its one instance. */
class BluetoothPermissions private constructor() : ReportingPermission(), PermissionService.BluetoothPermissionApi {

    companion object {
        /**
         * Created eagerly when the companion loads, and the private constructor keeps it the only
         * instance.
         */
        private val INSTANCE = BluetoothPermissions()

        @JvmStatic
        fun getInstance(): BluetoothPermissions = INSTANCE
    }

    /** Shows the tips card that tells why bluetooth is asked for while the system asks. */
    override fun onRequestStart(activity: FragmentActivity, permission: PermissionApi.Permission) {
        showTips(activity, HHPermissionConstants.bluetoothWindowTitle, HHPermissionConstants.bluetoothWindowContent)
    }
}
