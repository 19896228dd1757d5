/*
 * Offers two static entry points over Glide. load hands an ImageView request to Display with an
 * adapted callback, and decodeBitmap fetches a bitmap synchronously. The nested interfaces carry
 * listeners and shape cuts to the display code.
 */
package com.didi.sdk.tools.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.didi.sdk.tools.imageloader.display.Display

/**
 * The app's image loading on Glide: shows a picture (URL, file, resource ...) in an ImageView and
 * decodes pictures to bitmaps.
 */
object ImageLoader {

    /** Where loaded pictures are cached. */
    enum class CacheMode { NONE, MEMORY, DISK }

    /**
     * Told how a load ended. A true return means the listener handled it itself, so the loader
     * does not put the result (or the error drawable) into the view.
     */
    interface LoadListener {
        fun onLoadFailed(): Boolean
        fun onLoadComplete(drawable: Drawable?): Boolean
    }

    /** The listener as the display code takes it. */
    interface LoadCallback : LoadListener

    /** Success/failure callback of [load]; a true return means handled, as for [LoadListener]. */
    interface Callback {
        fun onSuccess(drawable: Drawable?): Boolean
        fun onFail(): Boolean
    }

    /** A shape cut applied to the picture (circle, rounded corners ...). */
    interface ShapeTransform {
        fun transformation(): Transformation<Bitmap>
    }

    /** Loads [res] into [view]; the load is tied to the view's lifecycle. */
    @JvmStatic
    @JvmOverloads
    fun load(
        view: ImageView,
        res: Any,
        @DrawableRes placeHolder: Int = 0,
        @DrawableRes errorHolder: Int = 0,
        callback: Callback? = null
    ) {
        // Adapts Callback to LoadCallback so Display sees one listener type. The handled flag
        // passes through unchanged, and a null callback gives null.
        val loadCallback = callback?.let {
            object : LoadCallback {
                override fun onLoadFailed(): Boolean = it.onFail()
                override fun onLoadComplete(drawable: Drawable?): Boolean = it.onSuccess(drawable)
            }
        }
        // @JvmOverloads lets Java callers omit the trailing arguments, which default to 0 holders
        // and no callback.
        Display.display(view, res, placeHolder, errorHolder, loadCallback)
    }

    /**
     * Fetches and decodes [source] (URL, file, uri ...) to a bitmap of at most [width] x [height],
     * blocking the calling thread; null when it cannot be loaded. Not for the main thread.
     */
    @JvmStatic
    fun decodeBitmap(context: Context, source: Any?, width: Int, height: Int): Bitmap? {
        if (source == null) return null
        return try {
            // The application context ties the request to no activity lifecycle, and get() blocks
            // until Glide decodes or fails.
            Glide.with(context.applicationContext).asBitmap().load(source).submit(width, height).get()
        } catch (e: Exception) {
            // Any failure, including an interrupted or failed future, becomes null rather than an
            // exception.
            null
        }
    }
}
