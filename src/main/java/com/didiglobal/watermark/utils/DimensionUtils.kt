/*
 * Converts dp sizes to whole pixels for the display.
 */
package com.didiglobal.watermark.utils

import android.content.Context
import android.util.TypedValue

/**
 * dp转px
 */
fun dpToPx(value: Float, context: Context) = toPx(value, context)

private fun toPx(size: Float, context: Context): Int {
    val value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.resources.displayMetrics)
    // Rounds half away from zero, so -1.5 px becomes -2.
    val res = if (value >= 0f) (value + 0.5f).toInt() else (value - .5f).toInt()
    if (res != 0) return res
    // A nonzero size that rounds to 0 gives 1 or -1 by its sign.
    return when {
        size == 0f -> 0
        size > 0f -> 1
        else -> -1
    }
}
