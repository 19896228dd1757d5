package com.didi.sdk.foundation.tools

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.didi.sdk.tools.utils.ktx.applyGradient
import com.didi.sdk.tools.utils.ktx.dpToPxFloat
import com.didi.sdk.tools.utils.ktx.parseColorOrResource as parseOrResource

/** dp to px on the device's density, as a float (no rounding). */
fun Number.dpToPx(): Float = dpToPxFloat()

/** The colour the #RRGGBB text names, else the colour resource [default]. */
fun String?.parseColorOrResource(@ColorRes default: Int): Int = parseOrResource(default)

/** parseColorOrResource in call form. */
fun parseColor(color: String?, @ColorRes default: Int): Int = color.parseColorOrResource(default)

/** A left-to-right (or given) gradient from [startColor] to [endColor] with a radius per corner. */
fun GradientDrawable.setGradientWithRadii(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int,
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f,
    bottomRightRadius: Float = 0f
): GradientDrawable = applyGradient(startColor, endColor, orientation, topLeftRadius, topRightRadius,
    bottomRightRadius, bottomLeftRadius)

/** setGradientWithRadii in call form, the drawable first. */
@JvmName("setGradientWithRadiiOf")
fun setGradientWithRadii(
    drawable: GradientDrawable,
    @ColorInt startColor: Int,
    @ColorInt endColor: Int,
    orientation: GradientDrawable.Orientation,
    topLeftRadius: Float,
    topRightRadius: Float,
    bottomLeftRadius: Float,
    bottomRightRadius: Float
): GradientDrawable = drawable.setGradientWithRadii(startColor, endColor, orientation, topLeftRadius,
    topRightRadius, bottomLeftRadius, bottomRightRadius)
