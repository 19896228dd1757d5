package com.didi.sdk.business.core.home.util

/** Calendar reminders of the home activities. */
object CalendarUtil {
    /** An event for the device calendar: times in milliseconds, the reminder in minutes before the start. */
    data class CalendarInfo(
        val location: String,
        val title: String,
        val startTime: Long,
        val endTime: Long,
        val reminderMinutes: Int
    )
}
