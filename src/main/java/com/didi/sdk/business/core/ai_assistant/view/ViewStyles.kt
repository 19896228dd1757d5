/*
 * sentBubbleColors returns a fresh two-colour array on each call. sentBubbleBackground blends such
 * an array from the first colour on the left to the second on the right, over a drawable rounded
 * equally at every corner.
 */
package com.didi.sdk.business.core.ai_assistant.view

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** The chat's bubble looks: the driver's bubble is a left-to-right gradient with rounded corners. */
internal object ViewStyles {
    fun sentBubbleColors(): IntArray = intArrayOf(Color.parseColor("#FF7A45"), Color.parseColor("#FF5A1F"))

    fun sentBubbleBackground(colors: IntArray, radiusPx: Int): Drawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors).apply { cornerRadius = radiusPx.toFloat() }
}
