/*
 * Kotlin extension helpers, declared as members of ExtFunctionUtil so they can only be called with
 * an instance in scope. They resolve resource ids against the context from
 * AppInfo.getAppContext(), convert dp to pixels, inflate layouts, fetch ViewModels and parse color
 * strings. The string and color helpers treat ids of zero or below as absent and return an empty
 * string or 0 instead. Both inflate helpers share one lazily created LayoutInflater.
 */
package com.didi.sdk.foundation.tools

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ExtFunctionUtil {

    fun Int.getFormattedString(vararg params: Any?): String {
        return if (this <= 0) "" else {
            AppInfo.getAppContext().resources.getString(this, *params)
        }
    }

    companion object {
        @JvmStatic
        private val layoutInflater by lazy {
            LayoutInflater.from(AppInfo.getAppContext())
        }
    }

    fun Int.getString(): String {
        return if (this <= 0) "" else {
            AppInfo.getAppContext().getString(this)
        }
    }

    /**
     * This uses system display metrics, and toInt truncates: 3 dp at density 1.5 gives 4.5, which
     * becomes 4.
     */
    fun Number.dipToPx(): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

    @ColorInt
    @Suppress("DEPRECATION")
    fun Int.getColor(): Int {
        return if (this <= 0) 0 else {
            AppInfo.getAppContext().resources.getColor(this)
        }
    }

    fun Int.getDimensionPixelSize2(): Int {
        return AppInfo.getAppContext().resources.getDimensionPixelSize(this)
    }

    @Suppress("DEPRECATION")
    fun Int.getDrawable(): Drawable {
        return AppInfo.getAppContext().resources.getDrawable(this)
    }

    /**
     * The cast is unchecked. When attachToParent is true, inflate returns this parent rather than
     * the new view.
     */
    fun <T : View> ViewGroup.inflate(@LayoutRes layout: Int, attachToParent: Boolean = false): T =
        layoutInflater.inflate(layout, this, attachToParent) as T

    fun Int.inflateView(parent: ViewGroup? = null, attachToParent: Boolean = false) =
        layoutInflater.inflate(this, parent, attachToParent)

    /**
     * The provider hands back the owner's existing instance if there is one, so configLiveData
     * runs again on every call.
     */
    inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(configLiveData: T.() -> Unit = {}): T {
        return ViewModelProvider(this).get(T::class.java).apply {
            configLiveData(this)
        }
    }

    inline fun <reified T : ViewModel> getViewModel(owner: ViewModelStoreOwner, configLiveData: T.() -> Unit = {}): T {
        return ViewModelProvider(owner).get(T::class.java).apply {
            configLiveData(this)
        }
    }

    @ColorInt
    fun String?.parseColorOrDefault(@ColorInt default: Int = 0): Int {
        if (this == null) return default
        // parseColor throws on unrecognized formats, and runCatching turns that into default.
        return kotlin.runCatching { Color.parseColor(this) }.getOrDefault(default)
    }

}
