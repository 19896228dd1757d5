/*
 * Extension functions for Android views and contexts: they resize and re-margin views by
 * reassigning their layout params, read string, color and drawable resources with fallbacks, load
 * images through Glide, and fill TextViews with text built by HighlightUtil. The functions share
 * no state, and each one works only on its receiver and arguments. The context-based helpers
 * return a fallback value or do nothing when the context is null or the call throws.
 */
package com.kf.universal.pay.onecar.util

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

/**
 * @description:通用工具类
 */

/**
 * 设置TextView的渐变色
 */
fun TextView.setGradientColor(startColor: Int, endColor: Int) {
    // The gradient runs horizontally from 0 to textSize times the character count, treating each
    // glyph as about as wide as the text is tall. For example, 40px text with 5 characters spans
    // 200px, and CLAMP repeats the end colors beyond that span.
    val linearGradient = LinearGradient(
        0f, 0f,
        paint.textSize * text.length, paint.textSize,
        startColor, endColor,
        Shader.TileMode.CLAMP
    )
    // While a shader is set on the paint, it supplies the glyph colors instead of the TextView's
    // text color.
    paint?.shader = linearGradient
}


inline fun View.setWidth(px: Int) {
    // Assigning layoutParams back to the view, rather than only mutating it, makes the view
    // request a new layout so the width change takes effect.
    layoutParams.apply { this.width = px }.let { layoutParams = it }
}

/**
 * 安全的根据id获取String @StringRes
 */
fun Context?.getStringSafely(@StringRes strId: Int): String {
    this?.let {
        // runCatching turns a missing resource into an empty string, which is also the result for
        // a null receiver.
        return runCatching { getString(strId) }.getOrDefault("")
    }
    return ""
}

@ColorInt
fun Context?.getColorSafely(@ColorRes colorId: Int): Int {
    this?.let {
        // The fallback 0 is fully transparent, so callers cannot tell it apart from a real
        // transparent color.
        return runCatching { ContextCompat.getColor(this, colorId) }.getOrDefault(0)
    }
    return 0
}

fun Context?.getDrawableSafely(@DrawableRes drawableId: Int): Drawable? {
    this?.let {
        return runCatching { ContextCompat.getDrawable(this, drawableId) }.getOrNull()
    }
    return null
}

/*设置view的宽高*/
inline fun View.setSize(
    widthPx: Int,
    heightPx: Int
) {
    // Both dimensions are set before a single reassignment, so the view requests layout only once.
    layoutParams.apply {
        this.width = widthPx
        this.height = heightPx
    }.let {
        layoutParams = it
    }
}

/*设置view的高*/
inline fun View.setHeight(px: Int) {
    layoutParams.apply { this.height = px }.let { layoutParams = it }
}

inline fun View.setMargin(
    startPx: Int = Int.MIN_VALUE,
    topPx: Int = Int.MIN_VALUE,
    endPx: Int = Int.MIN_VALUE,
    bottomPx: Int = Int.MIN_VALUE
) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.also {
        // Int.MIN_VALUE is the "leave unchanged" sentinel, so only the sides passed are changed.
        // For example, setMargin(topPx = 8) alters only topMargin.
        if (startPx > Int.MIN_VALUE) {
            it.marginStart = startPx
        }
        if (topPx > Int.MIN_VALUE) {
            it.topMargin = topPx
        }
        if (endPx > Int.MIN_VALUE) {
            it.marginEnd = endPx
        }
        if (bottomPx > Int.MIN_VALUE) {
            it.bottomMargin = bottomPx
        }
    }?.let {
        // When the params are not MarginLayoutParams, the cast yields null and nothing is changed.
        layoutParams = it
    }
}

/**
 * This function does nothing when the view's params do not support margins.
 */
inline fun View.setMarginStart(px: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply { marginStart = px }
    ?.let { layoutParams = it }
}

/**
 * [url] 图片url
 * [placeholder] placeholder
 * [imageView] 图片容器
 */
inline fun Context?.loadImageWithPlaceholder(
    url: String?,
    @DrawableRes placeholder: Int = 0,
    imageView: ImageView
) {
    this?.let {
        // Only exceptions thrown while starting the request are swallowed here; failures during
        // the actual load show the error drawable instead.
        try {
            Glide.with(it).load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView)
        } catch (e: Exception) {
            // 加载失败时忽略
        }
    }
}

inline fun Context?.loadImage(
    url: String?,
    imageView: ImageView
) {
    this?.let {
        try {
            // No placeholder or error drawable is set, unlike loadImageWithPlaceholder.
            Glide.with(it).load(url)
                .into(imageView)
        } catch (e: Exception) {
            // 加载失败时忽略
        }
    }
}

inline fun Context?.loadImageWithTarget(
    url: String?,
    @DrawableRes placeholder: Int = 0,
    target: Target<Drawable>
) {
    this?.let {
        try {
            Glide.with(it).load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(target)
        } catch (e: Exception) {
            // 加载失败时忽略
        }
    }
}

inline fun Context?.loadImageResource(
    @DrawableRes drawable: Int = 0,
    imageView: ImageView
) {
    this?.let {
        try {
            Glide.with(it).load(drawable)
                .into(imageView)
        } catch (e: Exception) {
            // 加载失败时忽略
        }
    }
}

/*判断是否为http链接*/
fun String?.isHttpUrl(): Boolean {
    return this?.lowercase()?.startsWith("http") == true
}

/*文本为空时执行emptyAction，未传入则隐藏*/
inline fun TextView.highLight(
    input: CharSequence?,
    @ColorInt color: Int = Color.parseColor("#FE01A2"),
    dp: Int = 0,
    font: Typeface? = null,
    isBold: Boolean = false,
    secondPart: HighlightUtil.HighlightRange? = null,
    noinline emptyAction: ((tv: TextView) -> Unit)? = null
): Boolean {

    // Whitespace-only input counts as empty; the false return lets callers know no text was set.
    return if (input.isNullOrBlank()) {
        if (emptyAction != null) {
            emptyAction.invoke(this)
        } else {
            visibility = View.GONE
        }
        false
    } else {
        text = HighlightUtil.highlightWithTextSize(
            input.toString(),
            dp,
            color,
            font,
            isBold,
            secondPart
        )
        // The view is made visible again in case an earlier blank input hid it.
        visibility = View.VISIBLE
        true
    }

}

inline fun String?.createHighlightedText(
    @ColorInt color: Int = 0,
    dp: Int = 0,
    font: Typeface? = null,
    isBold: Boolean = false
): CharSequence? {
    // A null receiver returns null, and the default color here is 0 rather than highLight's
    // default.
    return this?.let {
        HighlightUtil.highlightWithTextSize(
            it,
            dp,
            color,
            font,
            isBold,
            null
        )
    }
}
