/*
 * One shared calendar permission model. ReportingPermission supplies the grant and denial
 * handling, and this class only adds the tips card, with the calendar title and text from
 * HHPermissionConstants, when a request starts.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.foundation.permission.HHPermissionConstants

/** The calendar permission; the permission service hands out its one instance. */
class CalendarPermission private constructor() : ReportingPermission(), PermissionService.CalendarPermissionApi {

    companion object {
        private val INSTANCE = CalendarPermission()

        @JvmStatic
        fun getInstance(): CalendarPermission = INSTANCE
    }

    /** Shows the tips card that tells why calendar is asked for while the system asks. */
    override fun onRequestStart(activity: FragmentActivity, permission: PermissionApi.Permission) {
        showTips(activity, HHPermissionConstants.calendarWindowTitle, HHPermissionConstants.calendarWindowContent)
    }
}
