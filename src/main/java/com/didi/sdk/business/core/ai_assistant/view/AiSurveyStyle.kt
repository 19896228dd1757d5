/*
 * Each call builds a new drawable or parses the fixed colour string anew.
 */
package com.didi.sdk.business.core.ai_assistant.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

/** The survey dialog's look: its header colour and a background rounded at the top. */
object AiSurveyStyle {
    private const val HEADER_COLOR = "#FF7A45"

    @ColorInt
    fun headerColor(): Int = Color.parseColor(HEADER_COLOR)

    fun topRoundedBackground(@ColorInt color: Int, radiusPx: Int): GradientDrawable =
        GradientDrawable().apply {
            setColor(color)
            val r = radiusPx.toFloat()
            // Radii go as x,y pairs clockwise from top-left, so the four leading values round the
            // top corners and the zeros keep the bottom square; e.g. radius 16 gives
            // 16,16,16,16,0,0,0,0.
            cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        }
}
