/*
 * Bridges the loader's options onto a Glide RequestBuilder: a LoadCallback becomes a
 * RequestListener and a ShapeTransform becomes a transformation.
 */
package com.didi.sdk.tools.imageloader.display

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.didi.sdk.tools.imageloader.ImageLoader

/** Applies the loader's callback and shape options to a Glide request. */
internal object BuilderHelper {

    fun applyCallback(builder: RequestBuilder<Drawable>, callback: ImageLoader.LoadCallback?) {
        // A null callback attaches no listener.
        if (callback == null) return
        // Each Glide method returns the callback's own boolean, so true stops Glide from setting
        // the drawable on its target.
        builder.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean =
                callback.onLoadFailed()

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean =
                callback.onLoadComplete(resource)
        })
    }

    fun applyShape(builder: RequestBuilder<Drawable>, shape: ImageLoader.ShapeTransform?) {
        // A null shape leaves the request without a transformation.
        if (shape == null) return
        builder.transform(shape.transformation())
    }
}
