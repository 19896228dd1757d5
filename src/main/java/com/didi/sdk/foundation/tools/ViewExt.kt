/*
 * Extension and top-level helpers for colours, gradients and dimensions that forward to
 * com.didi.sdk.tools.utils.ktx and ExtFunUtil. The dimension helpers all end in
 * getDimensionPixelSize on the app context. getDimensionPx exists both as an extension on Int and
 * as a top-level function, and both would compile to getDimensionPx(int) in Java, so @JvmName
 * renames the latter. setGradientWithRadii passes the radii by name, so their order in the call
 * does not matter.
 */
package com.didi.sdk.foundation.tools

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.didi.sdk.tools.utils.ktx.parseColorOrResource as parseOrResource

/** The colour the #RRGGBB text names, else the colour resource [default]. */
fun String?.parseColorOrResource(@ColorRes default: Int): Int = parseOrResource(default)

/** parseColorOrResource under the name the item binders use. */
fun String?.parseColorOrDefault(@ColorRes default: Int): Int = parseColorOrResource(default)

/** setGradientWithRadii (ExtFunUtil) in call form, the drawable first. */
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
): GradientDrawable = drawable.setGradientWithRadii(startColor, endColor, orientation,
    topLeftRadius = topLeftRadius, topRightRadius = topRightRadius,
    bottomRightRadius = bottomRightRadius, bottomLeftRadius = bottomLeftRadius)

/** The size in px of a dimension resource. */
fun Int.getDimensionPx(): Int = com.didi.sdk.tools.utils.ktx.appContext.resources.getDimensionPixelSize(this)

/** getDimensionPx in call form. */
@JvmName("getDimensionPxOf")
fun getDimensionPx(@androidx.annotation.DimenRes res: Int): Int = res.getDimensionPx()

/** The pixel size of a dimension resource. */
fun dimenToPx(@androidx.annotation.DimenRes res: Int): Int = res.getDimensionPx()

/**
 * The same size as getDimensionPx, as an extension.
 */
fun Int.dimenToPixels(): Int = this.getDimensionPx()
