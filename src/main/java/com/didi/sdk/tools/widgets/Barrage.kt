package com.didi.sdk.tools.widgets

/**
 * One line of text drawn over a [BarrageNetImageView]: centred at (xPercentCenter, yPercentCenter)
 * of the image, never starting left of xPercentLeft; top puts the text above that point, else below.
 * [highlightText] (part of [text]) is drawn in [highlightColor] with the [highlightBold] typeface style.
 */
data class Barrage(
    val text: String,
    val color: Int,
    val size: Float,
    val top: Boolean,
    val xPercentCenter: Float,
    val yPercentCenter: Float,
    val xPercentLeft: Float,
    val highlightText: String? = null,
    val highlightColor: Int = color,
    val highlightBold: Int = android.graphics.Typeface.NORMAL
)
