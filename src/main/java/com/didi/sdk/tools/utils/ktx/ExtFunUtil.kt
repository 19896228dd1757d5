/*
 * Kotlin extension helpers for Android UI code: color parsing, drawable building and tinting,
 * resource lookup, layout inflation, Navigation calls and text binding. Resource-id helpers
 * resolve against the application context from AppContextHolder rather than a caller's context.
 * Color-string helpers fall back to a default instead of throwing, and the GradientDrawable
 * builders reuse parseColorOrDefault and return the same drawable so calls can be chained. The
 * Fragment navigation helpers check isFragmentUnavailable first and wrap the call in runCatching,
 * so a missing or failing NavController yields null instead of an exception.
 */
package com.didi.sdk.tools.utils.ktx

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import com.didi.sdk.tools.utils.TextUtil

/**
 * Parses a color string such as "#FF0000", returning default on null or on any parse failure; with
 * no default given, an unparsable string yields 0, a fully transparent color.
 */
fun String?.parseColorOrDefault(@ColorInt default: Int = 0): Int {
    return if (this == null) {
        default
    } else {
        runCatching { Color.parseColor(this) }.getOrDefault(default)
    }
}

/**
 * Takes a color resource id rather than a color int as fallback and resolves it through
 * getColorOrZero only when the string is null or unparsable.
 */
fun String?.parseColorOrResource(@ColorRes default: Int = android.R.color.transparent): Int {
    return if (this == null) {
        default.getColorOrZero()
    } else {
        runCatching { Color.parseColor(this) }.getOrDefault(default.getColorOrZero())
    }
}

/**
 * Returns popBackStack's result, or null when the fragment is null, removing, not added, or when
 * finding the NavController or popping throws.
 */
fun Fragment?.popBackStack(): Boolean? {
    return runCatching {
        if (this == null || isFragmentUnavailable()) return@runCatching null
        findNavController().popBackStack()
    }.getOrNull()
}

fun Fragment?.popBackStackTo(@IdRes destinationId: Int, inclusive: Boolean = false): Boolean? {
    return runCatching {
        if (this == null || isFragmentUnavailable()) return@runCatching null
        findNavController().popBackStack(destinationId, inclusive)
    }.getOrNull()
}

/**
 * Passing only startColor makes endColor equal it, which takes the solid setColor branch instead
 * of a two-stop gradient.
 */
@JvmOverloads
fun GradientDrawable.applyGradient(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int = startColor,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable {
    if (startColor == endColor) {
        setColor(startColor)
    } else {
        colors = intArrayOf(startColor, endColor)
    }
    orientation = gradientOrientation
    // Each corner takes an (x, y) radius pair in the order top-left, top-right, bottom-right,
    // bottom-left.
    cornerRadii = floatArrayOf(
        topLeftRadius,
        topLeftRadius,
        topRightRadius,
        topRightRadius,
        bottomRightRadius,
        bottomRightRadius,
        bottomLeftRadius,
        bottomLeftRadius
    )
    return this
}

/**
 * A null view gives a null context, which falls to the else branch; only one level of
 * ContextWrapper is unwrapped, so an activity wrapped twice yields null.
 */
fun View?.getActivity(): Activity? {
    return this?.context.let {
        when (it) {
            is Activity -> it
            is ContextWrapper -> it.baseContext as? Activity
            else -> null
        }
    }
}

@JvmOverloads
fun Int.getDrawableWithAlpha(alpha: Float): Drawable? {
    return ContextCompat
        .getDrawable(AppContextHolder.getAppContext(), this)
        ?.mutate()
        ?.apply {
            // Alpha is clamped to 0..1 and scaled to 0..255, e.g. 0.5 becomes 127 and 1.3 becomes
            // 255; mutate above keeps this alpha off other drawables loaded from the same
            // resource.
            val alphaInt = (255 * alpha.coerceAtMost(1f).coerceAtLeast(0f)).toInt()
            setAlpha(alphaInt)
        }
}

@JvmOverloads
fun GradientDrawable.applyColorList(
    colorStrList: List<String?>?,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f,
): GradientDrawable {
    // A gradient needs at least two stops; null or bad entries become 0, so ["#FF0000", null]
    // yields red fading to transparent.
    val colorInts = colorStrList
        ?.takeIf { it.size >= 2 }
        ?.map { it.parseColorOrDefault() }
        ?.toIntArray()

    if (colorInts != null) {
        colors = colorInts
    } else if (!colorStrList.isNullOrEmpty()) {
        // 未满足渐变条件时取第一个颜色作为纯色；空列表不覆盖现有背景色
        colorStrList.getOrNull(0)?.let { setColor(it.parseColorOrDefault()) }
    }

    orientation = gradientOrientation
    // Each corner takes an (x, y) radius pair: top-left, top-right, bottom-right, bottom-left
    cornerRadii = floatArrayOf(
        topLeftRadius,
        topLeftRadius,
        topRightRadius,
        topRightRadius,
        bottomRightRadius,
        bottomRightRadius,
        bottomLeftRadius,
        bottomLeftRadius
    )

    return this
}

@JvmOverloads
fun GradientDrawable.applyStrokeAndCorners(
    strokeWidth: Int,
    strokeColor: Int,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable {
    setStroke(strokeWidth, strokeColor)
    cornerRadii = floatArrayOf(
        topLeftRadius,
        topLeftRadius,
        topRightRadius,
        topRightRadius,
        bottomRightRadius,
        bottomRightRadius,
        bottomLeftRadius,
        bottomLeftRadius
    )
    return this
}

/**
 * ViewModelProvider returns the owner's existing instance when there is one, and configLiveData
 * runs on every call, including when that existing instance is returned.
 */
inline fun <reified T : ViewModel> getViewModel(
    owner: ViewModelStoreOwner,
    configLiveData: T.() -> Unit = {}
): T {
    return ViewModelProvider(owner)[T::class.java].apply { configLiveData.invoke(this) }
}

@JvmOverloads
fun Int.getTintedDrawable(@ColorInt colorInt: Int? = null): Drawable? {
    val drawable = ContextCompat
        .getDrawable(AppContextHolder.getAppContext(), this) ?: return null
    if (colorInt == null) return drawable
    // mutate gives this drawable its own state, so the tint does not reach other drawables loaded
    // from the same resource.
    return drawable.mutate().also { DrawableCompat.setTint(it, colorInt) }
}

inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(configLiveData: T.() -> Unit = {}): T {
    return getViewModel(this, configLiveData)
}

/**
 * Ids of 0 or below are treated as no resource and give an empty string instead of a lookup
 * exception.
 */
fun Int.getStringOrEmpty(): String {
    return if (this <= 0) "" else AppContextHolder.getAppContext().getString(this)
}

fun Int.getFormattedStringOrEmpty(vararg params: Any?): String {
    return if (this <= 0) "" else AppContextHolder.getAppContext().resources.getString(this, *params)
}

/**
 * An id of 0 or below yields color 0, which is fully transparent.
 */
fun Int.getColorOrZero(): Int {
    return if (this <= 0) 0 else ContextCompat.getColor(AppContextHolder.getAppContext(), this)
}

@JvmOverloads
fun Int.getTintedDrawableRes(@ColorRes colorResId: Int? = null): Drawable? {
    val drawable = ContextCompat
        .getDrawable(AppContextHolder.getAppContext(), this) ?: return null
    if (colorResId == null) return drawable
    // A colorResId of 0 resolves to color 0 and tints the drawable fully transparent.
    val colorInt = colorResId.getColorOrZero()
    return drawable.mutate().also { DrawableCompat.setTint(it, colorInt) }
}

/**
 * A fragment that is null, being removed or not attached to an activity counts as unavailable, and
 * the navigation helpers skip their call for it.
 */
fun Fragment?.isFragmentUnavailable(): Boolean {
    return this == null || isRemoving || !isAdded
}

/**
 * Inflates with the application context, so views are themed from it rather than from any
 * activity; the cast to T is unchecked, so a wrong T fails only where the result is used as that
 * type.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> Int.inflateLayout(parent: ViewGroup? = null, attachToParent: Boolean = false): T {
    return LayoutInflater.from(AppContextHolder.getAppContext())
        .inflate(this, parent, attachToParent) as T
}

/**
 * Returns Unit after navigating, or null when skipped or when navigation throws.
 */
fun Fragment?.navigateByDirections(navDirections: NavDirections): Unit? {
    return runCatching {
        if (this == null || isFragmentUnavailable()) return@runCatching null
        findNavController().navigate(navDirections)
    }.getOrNull()
}

fun Fragment?.navigateSafely(@IdRes resId: Int, args: Bundle? = null): Unit? {
    return runCatching {
        if (this == null || isFragmentUnavailable()) return@runCatching null
        with(findNavController()) {
            // Skip navigating to the destination that is already shown
            if (currentDestination?.id == resId) return@runCatching null
            navigate(resId, args)
        }
    }.getOrNull()
}

/**
 * Truncates rather than rounds: at density 1.5, 1.5 dp is 2.25 px and becomes 2.
 */
fun Number.dpToPxInt(): Int {
    return dpToPxFloat().toInt()
}

/**
 * Uses the system display metrics, not any resources bound to an activity; at density 2.0, 16 dp
 * gives 32f.
 */
fun Number.dpToPxFloat(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    )
}

/**
 * A null receiver yields an empty SpannableString, so callers always get a non-null Spannable.
 */
fun String?.highlightSymbol(targetSymbol: String, @ColorInt color: Int): Spannable {
    return this?.let { target -> TextUtil.colorSymbol(target, targetSymbol, color) }
        ?: SpannableString("")
}

fun String?.htmlWithColor(color: String): Spanned {
    // A null from TextUtil.colorHtml yields an empty Spanned instead of null.
    return TextUtil.colorHtml(this, color)?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY) }
        ?: SpannableString("")
}

/**
 * Throws Resources.NotFoundException when the id is not a dimension resource.
 */
fun Int.getDimensionPixelSizeById(): Int {
    return AppContextHolder.getAppContext().resources.getDimensionPixelSize(this)
}

@Suppress("UNCHECKED_CAST")
fun <T : View> View.inflateFromView(
    @LayoutRes layout: Int,
    parent: ViewGroup? = null,
    attachToParent: Boolean = false
): T {
    // Unlike inflateLayout, this uses the view's own context, so the layout picks up that
    // context's theme.
    return LayoutInflater.from(context).inflate(layout, parent, attachToParent) as T
}

@Suppress("UNCHECKED_CAST")
fun <T : View> ViewGroup.inflateChild(@LayoutRes layout: Int, attachToParent: Boolean = false): T {
    return LayoutInflater.from(context).inflate(layout, this, attachToParent) as T
}

@JvmOverloads
fun TextView.setTextWithFallback(
    str: CharSequence?,
    styleSetter: ((TextView) -> Unit)? = null,
    emptyStyleSetter: ((TextView) -> Unit)? = null
): Any? {
    // Blank text is handled the same as null, so whitespace alone takes the empty branch.
    val validText = str?.takeUnless { TextUtil.isBlankOrNull(it.toString()) }
    // Returns the shown text, or for empty input the result of emptyStyleSetter, which is Unit
    // when it ran and null when none was given.
    return when {
        validText != null -> {
            setText(validText)
            styleSetter?.invoke(this)
            validText
        }
        else -> {
            setText("")
            emptyStyleSetter?.invoke(this)
        }
    }
}

@JvmOverloads
fun TextView.setTextOrHide(
    str: CharSequence?,
    styleSetter: ((TextView) -> Unit)? = null
): Any {
    val validText = str?.takeUnless { TextUtil.isBlankOrNull(it.toString()) }
    // Returns Unit after hiding, otherwise the text shown; visibility is reset to VISIBLE so a
    // view hidden by an earlier call reappears.
    return when (validText) {
        null -> {
            visibility = View.GONE
            Unit
        }
        else -> {
            setText(validText)
            styleSetter?.invoke(this)
            visibility = View.VISIBLE
            validText
        }
    }
}
