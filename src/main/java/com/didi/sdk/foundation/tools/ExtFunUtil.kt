/*
 * Top-level Kotlin extensions and call-form helpers for Android UI code: unit conversion, color
 * and drawable lookup, gradient backgrounds, string and HTML text, layout inflation, text
 * visibility, fragment navigation and a map-point check. Resource helpers resolve through
 * AppInfo.getAppContext(), so they need that context ready before use. The four navigation helpers
 * share one pattern: they skip fragments that isFragmentInvalid rejects, run inside runCatching,
 * and return null when navigation was not attempted or threw. The text helpers treat content as
 * empty using TextUtil.isEmpty on its string form.
 */
package com.didi.sdk.foundation.tools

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
import androidx.annotation.Nullable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.tools.utils.LatLngUtil
import com.didi.sdk.tools.utils.TextUtil
import kotlin.math.max
import kotlin.math.min

/**
 * 从 View 的 context 中获取 Activity，获取不到时返回 null
 */
fun View?.getActivity(): Activity? {
    // Unwraps at most one ContextWrapper level, so a context wrapped twice around an Activity
    // yields null, as does a null receiver.
    return when {
        this?.context is Activity -> this.context as Activity
        this?.context is ContextWrapper ->  {
            val context = (this.context as ContextWrapper).baseContext
            if(context is Activity) context else null
        }
        else -> null
    }
}

/**
 * 根据ViewModelProvider(owner)返回ViewModel
 * @param configLiveData 委托配置livedata
 */
inline fun <reified T : ViewModel> getViewModel(owner: ViewModelStoreOwner, configLiveData: (T.() -> Unit) = {}): T {
    // ViewModelProvider returns the instance already held in the owner's store for this class, so
    // configLiveData runs again on a reused ViewModel with each call.
    return ViewModelProvider(owner).get(T::class.java).also(configLiveData)
}

/**
 * 根据ViewModelProvider(this)返回ViewModel
 * @param configLiveData 委托配置livedata
 */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(configLiveData: (T.() -> Unit) = {}): T {
    return ViewModelProvider(this).get(T::class.java).also(configLiveData)
}

/**
 * Uses the system display metrics rather than the app's resources; at density 2.0, 16 dp gives
 * 32.0f.
 */
fun Number.dpToFloatPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    toFloat(),
    Resources.getSystem().displayMetrics
)

/**
 * toInt truncates instead of rounding: 1.5 dp at density 2.75 is 4.125 px, which becomes 4.
 */
fun Number.dpToPx(): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    toFloat(),
    Resources.getSystem().displayMetrics
).toInt()

/** parseColorOrResource in call form. */
fun parseColor(color: String?, @ColorRes default: Int): Int = color.parseColorOrResource(default)

/** getDimenPixelSize in call form. */
fun getDimenPx(@androidx.annotation.DimenRes res: Int): Int = res.getDimenPixelSize()

/**
 * getDimensionPixelSize rounds the dimension to whole pixels and throws
 * Resources.NotFoundException for an unknown id.
 */
fun Int.getDimenPixelSize(): Int = run {
    AppInfo.getAppContext().resources.getDimensionPixelSize(this)
}

/**
 * 设置渐变背景
 * @receiver 需要设置渐变背景的GradientDrawable
 * @param startColor 起始色
 * @param endColor 结束色，默认与起始色相同
 * @param gradientOrientation 渐变的方向，默认左右
 * @param topLeftRadius 左上角弧度
 * @param topRightRadius 右上角弧度
 * @param bottomRightRadius 右下角弧度
 * @param bottomLeftRadius 左下角弧度
 */
@JvmOverloads
fun GradientDrawable.setGradientWithRadii(@ColorInt startColor: Int, @ColorInt endColor: Int = startColor,
                                          gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
                                          topLeftRadius: Float = 0F, topRightRadius:Float = 0F,
                                          bottomRightRadius: Float = 0F, bottomLeftRadius:Float = 0F): GradientDrawable = this.apply {
    // Equal colors give a solid fill through setColor instead of a two-stop gradient of one color.
    if (startColor == endColor) setColor(startColor) else colors = intArrayOf(startColor, endColor)
    this.orientation = gradientOrientation
    // cornerRadii takes eight values as x/y pairs clockwise from top-left, so each corner gets the
    // same x and y radius.
    cornerRadii = floatArrayOf(topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius)
}

/**
 * 设置渐变背景
 * @receiver 需要设置渐变背景的GradientDrawable
 * @param colorStrList 渐变色字符串列表，不足两个时取第一个作为纯色
 * @param gradientOrientation 渐变的方向，默认左右
 * @param topLeftRadius 左上角弧度
 * @param topRightRadius 右上角弧度
 * @param bottomRightRadius 右下角弧度
 * @param bottomLeftRadius 左下角弧度
 */
@JvmOverloads
fun GradientDrawable.setGradientColorList(
    colorStrList: List<String?>?,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0F, topRightRadius: Float = 0F,
    bottomRightRadius: Float = 0F, bottomLeftRadius: Float = 0F
): GradientDrawable = this.apply {
    // Two or more strings become gradient stops in list order; any null or unparsable string
    // becomes 0 (transparent), so ["#FF0000", "bad"] gives stops [0xFFFF0000, 0].
    if (colorStrList != null && colorStrList.size >= 2) {
        this.colors = colorStrList.map { it.parseColorOr(0) }.toIntArray()
        this.orientation = gradientOrientation
        cornerRadii = floatArrayOf(topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius)
    } else {
        // With one string it becomes a solid color; with a null or empty list the existing color
        // is left alone, though orientation and radii are still applied.
        colorStrList?.getOrNull(0)?.let { setColor(it.parseColorOr(0)) }
        this.orientation = gradientOrientation
        cornerRadii = floatArrayOf(topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius)
    }
}

/**
 * 解析背景色 失败则取默认颜色
 * @receiver 需要解析的颜色字符串，如"#xxxxxx"
 * @param default 默认颜色
 */
fun String?.parseColorOr(@ColorInt default: Int = Color.TRANSPARENT): Int = this?.let { runCatching { Color.parseColor(it) }.getOrDefault(default) } ?: default

/**
 * 根据颜色资源id获取颜色，id无效时返回透明色
 * @receiver 颜色资源id
 */
fun Int.getColorFromRes(): Int = if(this>0) ContextCompat.getColor(AppInfo.getAppContext(), this) else Color.TRANSPARENT

/** getColorFromRes in call form, as Java callers use it. */
fun getColor(@ColorRes colorRes: Int): Int = colorRes.getColorFromRes()

/**
 * 解析背景色 失败则取默认颜色资源
 * @receiver 需要解析的颜色字符串，如"#xxxxxx"
 * @param default 默认颜色资源id
 */
fun String?.parseColorOrRes(@ColorRes default: Int = android.R.color.transparent): Int = this?.let { runCatching { Color.parseColor(it) }.getOrDefault(default.getColorFromRes()) } ?: default.getColorFromRes()

/**
 * 返回图片 加入透明度
 * @receiver 需要加入透明度的drawable资源id
 * @param alpha 透明度范围 0~1
 */
@JvmOverloads
fun Int.getDrawableWithAlpha(alpha: Float): Drawable? {
    // mutate gives this drawable its own state, so changing alpha does not alter other drawables
    // loaded from the same resource.
    val drawable = ContextCompat.getDrawable(AppInfo.getAppContext(), this)
    return drawable?.mutate()?.apply {
        // Alpha is clamped to 0..1 and scaled, then truncated: 0.5 gives 127 and 1.3 gives 255.
        this.alpha = (max(min(alpha,1f),0f)*255).toInt()
    }
}

/**
 * 给图片着色
 * usage:
 * imageView.setImageDrawable(R.drawable.key.getTintedDrawable(Color.BLUE))
 */
@JvmOverloads
fun Int.getTintedDrawable(@ColorInt colorInt: Int? = null): Drawable? {
    val drawable = ContextCompat.getDrawable(AppInfo.getAppContext(), this)
    // A null color returns the drawable unmutated and untinted.
    return if (colorInt == null) drawable else drawable?.mutate()?.also { DrawableCompat.setTint(it, colorInt) }
}

/**
 * 给图片着色
 * usage:
 * imageView.setImageDrawable(R.drawable.key.getTintedDrawableByRes(R.color.color_key))
 */
@JvmOverloads
fun Int.getTintedDrawableByRes(@ColorRes colorResId: Int? = null): Drawable? {
    val drawable = ContextCompat.getDrawable(AppInfo.getAppContext(), this)
    // The id goes through getColorFromRes, so an id of 0 or below tints the drawable transparent.
    return if (colorResId == null) drawable else drawable?.mutate()?.also { DrawableCompat.setTint(it, colorResId.getColorFromRes()) }
}

/**
 * 获取string
 */
fun Int.getStringRes(): String {
    // Ids of 0 or below return "" without a resource lookup.
    return if(this>0) AppInfo.getAppContext().getString(this) else ""
}

/**
 * 获取格式化的string
 */
fun Int.getFormattedString(vararg params: Any?): String {
    // Same id guard as getStringRes; params are spread as the format arguments.
    return if(this>0) AppInfo.getAppContext().resources.getString(this, *params) else ""
}

/**
 * get highlighted text
 * @receiver text which add highlighted text
 * @param targetSymbol highlighted part text
 * @param color highlighted color
 */
fun String?.getHighlightedText(targetSymbol: String, @ColorInt color: Int): Spannable {
    // A null receiver yields an empty SpannableString without calling TextUtil.
    return this?.let { TextUtil.colorSymbol(it, targetSymbol, color) } ?: SpannableString("")
}

/**
 * get html text with the given color
 */
fun String?.getHtmlText(color: String): Spanned {
    // When TextUtil.colorHtml returns null, the result is an empty SpannableString, not parsed
    // HTML.
    val html: String? = TextUtil.colorHtml(this, color)
    return (html?.let { Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) } ?: SpannableString(""))
}


/**
 *  inflate one view dynamically
 *
 */
fun <T: View> Int.inflateView(parent: ViewGroup? = null, attachToParent: Boolean = false): T {
    // Inflates with the application context, so the layout gets no Activity theme. The cast is
    // unchecked, and when attachToParent is true, inflate returns the parent, so T must match the
    // parent's type.
    return LayoutInflater.from(AppInfo.getAppContext()).inflate(this, parent, attachToParent) as T
}

/**
 *  inflate one view dynamically
 *
 */
fun <T: View> ViewGroup.inflate(@LayoutRes layout: Int, attachToParent: Boolean = false): T {
    // The parent's own context is used, so its theme applies, and passing this as root gives the
    // view layout params from the parent.
    return LayoutInflater.from(context).inflate(layout, this, attachToParent) as T
}

/**
 * inflate view with this view's context
 *
 */
fun <T: View> View.inflateSibling(@LayoutRes layout: Int, parent: ViewGroup? = null, attachToParent: Boolean = false): T {
    // With a null parent, the root's layout params from XML are not applied; the context comes
    // from this view, not from parent.
    return LayoutInflater.from(context).inflate(layout, parent, attachToParent) as T
}

/**
 * text不为空时设置text并执行styleSetter，否则清空text并执行emptyStyleSetter
 *
 */
@JvmOverloads
fun TextView.setStyledTextOrElse(str: CharSequence?, styleSetter: ((TextView) -> Unit)? = null, emptyStyleSetter: ((TextView) -> Unit)? = null): Any? {
    // Returns str when text was set; otherwise it returns Unit if emptyStyleSetter was given and
    // null if not.
    return str
        .takeIf { it != null && !TextUtil.isEmpty(it.toString()) }
        ?.also {
            // Text is set before styleSetter runs, so the setter sees the new text.
            this.text = it
            styleSetter?.invoke(this)
        }
        ?: run {
            this.text = ""
            emptyStyleSetter?.invoke(this)
        }
}

/**
 * 通过判断text是否为空来确定是否Gone
 *
 */
@JvmOverloads
fun TextView.setTextOrGone(str: CharSequence?, styleSetter: ((TextView) -> Unit)? = null): Any {
    // Returns str when shown, Unit when hidden; the hidden path does not clear the old text.
    return str
        .takeIf { it != null && !TextUtil.isEmpty(it.toString()) }
        ?.also {
            this.text = it
            styleSetter?.invoke(this)
            // Visibility is restored because an earlier call may have set the view to GONE.
            this.visibility = View.VISIBLE
        }
        ?: run {
            this.visibility = View.GONE
        }
}

/**
 * 是否为空、不在范围内的poi
 */
fun MapServiceProvider.Poi?.isInvalidPoi(): Boolean {
    // True for a null poi or one whose coordinates fail LatLngUtil.isValidLatLng.
    return this == null || !LatLngUtil.isValidLatLng(this.latitude, this.longitude)
}

/**
 * fragment 为 null、正在移除或未添加时视为无效
 */
fun Fragment?.isFragmentInvalid(): Boolean = this == null || this.isRemoving || !this.isAdded

/**
 * navigate to 导航到 safeArgs 模式参数
 * @return 用来区分跳转是否完成并处理相应兜底逻辑
 */
fun Fragment?.navigateWith(navDirections: NavDirections): Unit? {
    // Returns Unit only when navigate ran; it returns null for a null or invalid fragment, a
    // missing NavController, or a navigate call that threw.
    return runCatching {
        this?.takeUnless { it.isFragmentInvalid() }?.findNavController()?.navigate(navDirections)
    }.getOrNull()
}

/**
 * navigate by payload navController
 * @return 用来区分跳转是否完成并处理相应兜底逻辑
 *  当前目的地已是 resId 时不再跳转
 */
fun Fragment?.navigateTo(@IdRes resId: Int, @Nullable args: Bundle? = null): Unit? {
    return runCatching {
        // When the current destination already has this id, the lambda yields null, so a repeated
        // call does not push a duplicate and callers see null as "not navigated".
        this?.takeUnless { it.isFragmentInvalid() }?.findNavController()?.run { if(currentDestination?.id!=resId) navigate(resId, args) else null }
    }.getOrNull()
}

/**
 * popBackStack by payload navController
 */
fun Fragment?.popBackStack(): Boolean? {
    return runCatching {
        // Yields popBackStack's result (true when something was popped), or null if it was not
        // attempted or threw.
        this?.takeUnless { it.isFragmentInvalid() }?.findNavController()?.popBackStack()
    }.getOrNull()
}

/**
 * popBackStack by payload destinationId and inclusive
 */
fun Fragment?.popBackStackTo(@IdRes destinationId: Int, inclusive: Boolean = false): Boolean? {
    return runCatching {
        // With inclusive true, destinationId itself is also popped; false stops with it on top.
        this?.takeUnless { it.isFragmentInvalid() }?.findNavController()?.popBackStack(destinationId, inclusive)
    }.getOrNull()
}
