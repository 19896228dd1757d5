/*
 * Resolves resource ids and colors through the shared context set by init, so those getters need
 * init to have run first, while dp conversion reads system display metrics instead.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.didi.sdk.tools.utils.ScreenUtils

val Int.dimensionPixelSize: Int
    get() {
        return appResource.getDimensionPixelSize(this)
    }

fun Int.getString(
    vararg params: Any?
): String = when {
    // Zero or negative ids give an empty string instead of a lookup, and params fill the
    // resource's format arguments.
    this > 0 -> appResource.getString(this, *params)
    else -> ""
}

@ColorInt
fun String?.parseColorOr(@ColorInt default: Int = 0): Int {
    this ?: return default
    return runCatching { Color.parseColor(this) }.getOrDefault(default)
}

@ColorInt
fun String?.parseColorOrRes(@ColorRes default: Int = android.R.color.transparent): Int {
    // The fallback is a color resource id resolved through Int.color, so null or unparseable input
    // gives that resource's color.
    this ?: return default.color
    return runCatching { Color.parseColor(this) }.getOrDefault(default.color)
}

val String?.color: Int
    get() {
        return parseColorOr(0)
    }

// Converts a dp value to pixels.
val Number.pxFloat: Float
    get() {
        // Reads system display metrics rather than appContext, so it does not depend on init.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
        )
    }

/**
 * The result is truncated toward zero, so 1 dp at density 1.5 gives 1.5 and then 1.
 */
val Number.px: Int
    get() {
        return this.pxFloat.toInt()
    }

val Int.color: Int
    get() {
        return when {
            // Ids of zero or below return 0 rather than calling getColor.
            this > 0 -> { ContextCompat.getColor(appContext, this) }
            else -> 0
        }
    }

val Int.string: String
    get() {
        return when {
            this > 0 -> { appContext.getString(this) }
            else -> ""
        }
    }

val statusBarHeight: Int
    get() {
        return ScreenUtils.getStatusBarHeight()
    }

val screenHeight: Int
    get() {
        return ScreenUtils.getScreenHeight()
    }

val screenWidth: Int
    get() {
        return ScreenUtils.getScreenWidth()
    }

val Int.drawable: Drawable?
    get() {
        return ContextCompat.getDrawable(appContext, this)
    }

fun Int.resString(): String = getString()

fun Int.formatResString(vararg params: Any?): String = getString(*params)
