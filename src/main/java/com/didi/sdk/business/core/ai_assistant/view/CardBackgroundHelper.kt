/*
 * Returns a new solid-colour drawable on each call, with one radius applied to all four corners,
 * so callers can tint each card separately.
 */
package com.didi.sdk.business.core.ai_assistant.view

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** The rounded backgrounds of the assistant's cards. */
object CardBackgroundHelper {
    fun cardBackground(color: Int, radiusPx: Int): Drawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radiusPx.toFloat()
    }
}
