/*
 * Every load goes through a request manager picked by attachment: the view's own while it is
 * attached, otherwise its context's, and a null manager means nothing is loaded. setImageUrl and
 * loadImage both funnel into loadUrl, which builds the request with placeholder and error
 * drawables and can wrap a caller's listener. loadResource sets the drawable directly, without any
 * request.
 */
package com.didi.sdk.tools.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.didi.sdk.tools.imageloader.ImageLoader
import imageloader.ImageLoader as Requests

/** An ImageView that shows a picture from the network (or a file/resource) through Glide. */
open class NetImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Shows the picture at [url]; a null or empty url clears the view. */
    fun setImageUrl(url: String?) {
        // An empty url first clears this view's request, so an earlier load still in flight cannot
        // finish later and replace the blank picture.
        if (url.isNullOrEmpty()) {
            (if (isAttachedToWindow) Requests.getRequestManager(this) else Requests.getRequestManager(context))?.clear(this)
            setImageDrawable(null)
            return
        }
        loadUrl(url)
    }

    /** Shows [url], with [placeHolder] while loading and also on failure. */
    @JvmOverloads
    fun loadImage(url: String?, @DrawableRes placeHolder: Int = 0) {
        // The same drawable shows while loading and after a failure.
        loadUrl(url, placeHolder, placeHolder)
    }

    fun loadResource(@DrawableRes res: Int) {
        setImageResource(res)
    }

    /**
     * Loads [url] into this view and returns the Glide target, or null when nothing is loaded
     * (no url, or the view's host can no longer load: detached view, destroyed activity).
     * The [listener] hears how it ended and may take over the display by returning true.
     */
    @JvmOverloads
    fun loadUrl(
        url: String?,
        @DrawableRes placeHolder: Int = 0,
        @DrawableRes errorHolder: Int = 0,
        listener: ImageLoader.LoadListener? = null
    ): ViewTarget<*, Drawable>? {
        // This check runs before any manager lookup, so an empty url leaves the current picture
        // and any running request untouched, unlike setImageUrl.
        if (url.isNullOrEmpty()) return null
        val manager = (if (isAttachedToWindow) Requests.getRequestManager(this) else Requests.getRequestManager(context))
            ?: return null
        val builder = manager.load(url).placeholder(placeHolder).error(errorHolder)
        if (listener != null) {
            // The adapter drops Glide's exception, model, target and data source, so the listener
            // learns only that the load failed or which drawable arrived.
            builder.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean =
                    listener.onLoadFailed()

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean =
                    listener.onLoadComplete(resource)
            })
        }
        // Glide's into must run on the main thread, and it replaces any earlier request on this
        // view.
        return builder.into(this)
    }
}
