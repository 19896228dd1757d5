/*
 * Starts Glide image loads into an ImageView. The three internal entry points get a RequestManager
 * from a Context, a Fragment or the target view through RequestHelper.managerOf. They fill in the
 * default cache mode and fade setting, then hand everything to one private overload that builds
 * the request. That overload sets the error and placeholder images, caching, callback, cross-fade
 * and shape, then posts into(view) to the main thread. When managerOf returns null, nothing is
 * loaded and the callback is never attached.
 */
package com.didi.sdk.tools.imageloader.display

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.fragment.app.Fragment
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.Schedulers
import requests.RequestHelper

internal class Display {

    companion object {

        /**
         * Applied when a caller passes a null cacheMode; the DISK branch below changes nothing, so
         * the request keeps Glide's default caching.
         */
        private val DEFAULT_CACHE_MODE: ImageLoader.CacheMode = ImageLoader.CacheMode.DISK
        /**
         * Applied when a caller passes a null useFadeAnim, so loads cross-fade unless a caller
         * opts out.
         */
        private const val USE_FADE_ANIM = true

        /**
         * The function is inline with a reified ResType because it calls the private reified
         * overload, which needs the concrete resource type.
         */
        internal inline fun <reified ResType : Any> display(
            context: Context,
            view: ImageView,
            res: ResType,
            @DrawableRes @RawRes placeHolder: Int = 0,
            @DrawableRes @RawRes errorHolder: Int = 0,
            callback: ImageLoader.LoadCallback? = null,
            cacheMode: ImageLoader.CacheMode? = null,
            useFadeAnim: Boolean? = null,
            shape: ImageLoader.ShapeTransform? = null
        ) {
            // A null manager makes the whole call a no-op, with no placeholder shown and no
            // callback fired.
            RequestHelper.managerOf(context)?.let { requestManager ->
                val useCacheMode = cacheMode ?: DEFAULT_CACHE_MODE
                // Shadows the nullable parameter with its resolved non-null value, so the private
                // overload never sees null.
                val useFadeAnim = useFadeAnim ?: USE_FADE_ANIM

                display(
                    requestManager,
                    view,
                    res,
                    placeHolder,
                    errorHolder,
                    callback,
                    useCacheMode,
                    useFadeAnim,
                    shape
                )
            }
        }

        internal inline fun <reified ResType : Any> display(
            fragment: Fragment,
            view: ImageView,
            res: ResType,
            @DrawableRes @RawRes placeHolder: Int = 0,
            @DrawableRes @RawRes errorHolder: Int = 0,
            callback: ImageLoader.LoadCallback? = null,
            cacheMode: ImageLoader.CacheMode? = null,
            useFadeAnim: Boolean? = null,
            shape: ImageLoader.ShapeTransform? = null
        ) {
            // Same defaulting as the Context overload, but the manager is resolved from the
            // fragment.
            RequestHelper.managerOf(fragment)?.let { requestManager ->
                val useCacheMode = cacheMode ?: DEFAULT_CACHE_MODE
                val useFadeAnim = useFadeAnim ?: USE_FADE_ANIM

                display(
                    requestManager,
                    view,
                    res,
                    placeHolder,
                    errorHolder,
                    callback,
                    useCacheMode,
                    useFadeAnim,
                    shape
                )
            }
        }

        internal inline fun <reified ResType : Any> display(
            view: ImageView,
            res: ResType,
            @DrawableRes @RawRes placeHolder: Int = 0,
            @DrawableRes @RawRes errorHolder: Int = 0,
            callback: ImageLoader.LoadCallback? = null,
            cacheMode: ImageLoader.CacheMode? = null,
            useFadeAnim: Boolean? = null,
            shape: ImageLoader.ShapeTransform? = null
        ) {
            // Resolves the manager from the same view that will receive the image.
            RequestHelper.managerOf(view)?.let { requestManager ->
                val useCacheMode = cacheMode ?: DEFAULT_CACHE_MODE
                val useFadeAnim = useFadeAnim ?: USE_FADE_ANIM

                display(
                    requestManager,
                    view,
                    res,
                    placeHolder,
                    errorHolder,
                    callback,
                    useCacheMode,
                    useFadeAnim,
                    shape
                )
            }
        }

        private inline fun <reified ResType : Any> display(
            manager: RequestManager,
            view: ImageView,
            res: ResType,
            @DrawableRes @RawRes placeHolder: Int,
            @DrawableRes @RawRes errorHolder: Int,
            callback: ImageLoader.LoadCallback?,
            cacheMode: ImageLoader.CacheMode,
            useFadeAnim: Boolean,
            shape: ImageLoader.ShapeTransform?
        ) {
            // Builds the request for res, and apply configures that builder in place.
            RequestHelper.loadResource(manager, res)
                .apply {
                    // Both holder IDs default to 0 in every public overload.
                    error(errorHolder).placeholder(placeHolder)
                    // For example, MEMORY turns off only disk caching, while NONE also skips the
                    // memory cache.
                    when (cacheMode) {
                        ImageLoader.CacheMode.NONE -> skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        ImageLoader.CacheMode.MEMORY -> diskCacheStrategy(DiskCacheStrategy.NONE)
                        ImageLoader.CacheMode.DISK -> Unit
                    }
                    // The callback is attached before the transition and shape are set and before
                    // the load starts.
                    BuilderHelper.applyCallback(this, callback)
                    if (useFadeAnim) {
                        // Cross-fades from the placeholder to the loaded drawable.
                        this.transition(DrawableTransitionOptions().crossFade())
                    }
                    BuilderHelper.applyShape(this, shape)
                    // The request is built on the calling thread, but into is posted to the main
                    // thread because Glide requires into(ImageView) to run there.
                    Schedulers.runOnMainThread {
                        into(view)
                    }
                }
        }

    }

}
