/*
 * Converts between "HH:mm" strings and hour/minute pairs, building a new SimpleDateFormat in the
 * default locale on every call; both directions return null rather than throwing on bad input.
 */
package com.sdk.address.util

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TimeUtil {
    /**
     * 时间转换格式
     */
    private const val FORMAT_PATTERN_HM = "HH:mm"
    /**
     * 转化为时分
     */
    fun parseTime(time: String): IntArray? {
        // Empty input returns null without parsing.
        if (TextUtils.isEmpty(time)) {
            return null
        }
        return try {
            val sdf = SimpleDateFormat(FORMAT_PATTERN_HM, Locale.getDefault())
            val date = sdf.parse(time) ?: return null
            // Returns [hour, minute], e.g. "09:05" gives [9, 5].
            intArrayOf(
                Calendar.getInstance().apply {
                    this.time = date
                }.get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().apply {
                    this.time = date
                }.get(Calendar.MINUTE)
            )
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * 转化为时分
     * @param  hourOfDay hourOfDay
     * @param  minute minute
     * @return 返回时分
     */
    fun formatTime(hourOfDay: Int, minute: Int): String? {
        return try {
            // Only hour and minute replace the current time's fields, and the pattern prints just
            // those, so formatTime(9, 5) gives "09:05".
            val calendar: Calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hourOfDay)
                set(Calendar.MINUTE, minute)
            }
            val sdf = SimpleDateFormat(FORMAT_PATTERN_HM, Locale.getDefault())
            sdf.format(calendar.time)
        } catch (t: Throwable) {
            null
        }

    }
}
