/*
 * Extension helpers for resources, view inflation, ViewModel lookup and colour parsing, declared
 * as members of ExtFunctionUtil, so callers need an instance in scope (for example through with)
 * to use them. Resource lookups fetch ContextHolder.getContext() on each call. Both inflate
 * helpers share one lazily built LayoutInflater from the companion object.
 */
package com.didi.sdk.tools.utils.ktx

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

    fun Int.getString(): String {
        // Non-positive ids return "" without touching resources.
        return if (this <= 0) {
            ""
        } else ContextHolder.getContext().getString(this)
    }

    fun Int.getString(vararg params: Any?): String {
        return if (this <= 0) {
            ""
        } else ContextHolder.getContext().resources.getString(this, *params)

    }

    /**
     * Uses the system display metrics rather than the context's, and truncates: at density 1.5, 3
     * dp gives 4.5, returned as 4.
     */
    fun Number.dpToPx(): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    @ColorInt
    fun Int.getColor(): Int {
        // Non-positive ids return 0 instead of a lookup.
        return if (this <= 0) {
            0
        } else ContextHolder.getContext().resources.getColor(this)
    }

    fun Int.getDimensionPixelSize3(): Int {
        return ContextHolder.getContext().resources.getDimensionPixelSize(this)
    }

    fun Int.getDrawable(): Drawable {
        val result = ContextHolder.getContext().resources.getDrawable(this)
        return result
    }

    fun <T : View> ViewGroup.inflate(
        @LayoutRes layout: Int,
        attachToParent: Boolean = false
    ): T = layoutInflater.inflate(layout, this, attachToParent) as T

    /**
     * The receiver is a layout id; with a null parent no layout params are generated from a
     * parent.
     */
    fun Int.inflate(
        parent: ViewGroup? = null,
        attachToParent: Boolean = false
    ) = layoutInflater.inflate(this, parent, attachToParent)

    inline fun <reified T : ViewModel> getViewModel(
        owner: ViewModelStoreOwner,
        configLiveData: T.() -> Unit = {}
    ): T {
        // The provider returns the owner's existing instance on later calls, so configLiveData
        // runs again on that same object.
        val viewModel = ViewModelProvider(owner).get(T::class.java)
        viewModel.configLiveData()
        return viewModel
    }

    inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(configLiveData: T.() -> Unit = {}): T {
        val viewModel = ViewModelProvider(this).get(T::class.java)
        viewModel.configLiveData()
        return viewModel
    }


    @ColorInt
    fun String?.parseColorOr(@ColorInt default: Int = 0): Int {
        if (this == null) return default
        // parseColor throws on unrecognised text, which runCatching turns into default.
        return runCatching {
            Color.parseColor(this)
        }.getOrDefault(default)
    }

    companion object {

        @JvmStatic
        private val layoutInflater by lazy {
            LayoutInflater.from(ContextHolder.getContext())
        }
    }
}
