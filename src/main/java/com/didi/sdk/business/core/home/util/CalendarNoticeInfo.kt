/*
 * Builds a calendar entry from a CalendarNoticeInfo, treating its timestamps as seconds; it yields
 * null unless the title, remindStart, duration and startShiftTime are all present.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo
import com.didi.sdk.tools.utils.TextUtil

fun CalendarNoticeInfo?.toCalendarInfo(): CalendarUtil.CalendarInfo?{
    val calendarInfo = this
    if (calendarInfo == null
        || TextUtil.isEmpty(calendarInfo.title)
        || calendarInfo.remindStart == null
        || calendarInfo.duration== null
        || calendarInfo.startShiftTime== null){
        return null
    }
    // Seconds are scaled to milliseconds, and the end is remindStart plus duration.
    val startTime = calendarInfo.remindStart!! * 1000 // 活动开始时间（毫秒）
    val endTime = (calendarInfo.remindStart!! + calendarInfo.duration!!) * 1000 // 活动结束时间（毫秒）
    // The lead time is remindStart minus startShiftTime, in seconds, divided by 60; for example, a
    // shift time 300 seconds earlier gives 5 minutes.
    val reminderMinutes =
        ((calendarInfo.remindStart!! - calendarInfo.startShiftTime!!)/60).toInt() // 提前多少分钟提醒
    return CalendarUtil.CalendarInfo(
        calendarInfo.location ?: "",
        calendarInfo.title ?: "",
        startTime,
        endTime,
        reminderMinutes
    )
}
