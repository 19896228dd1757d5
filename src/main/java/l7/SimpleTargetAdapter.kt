/*
 * Forwards Glide SimpleTarget callbacks to an optional TargetWrapper, in the same way as the
 * CustomTarget adapter. The no-argument SimpleTarget constructor asks Glide for the original
 * resource size, so no width or height is given. Each override calls the base method first where
 * it has one, then the wrapper.
 */
package l7

import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import p7.TargetWrapper

class SimpleTargetAdapter<Z : Any>(private val mTargetWrapper: TargetWrapper<Z>?) : SimpleTarget<Z>() {

    override fun onDestroy() {
        super.onDestroy()
        mTargetWrapper?.onDestroy();
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        super.onLoadCleared(placeholder)
        mTargetWrapper?.onLoadCleared(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        mTargetWrapper?.onLoadFailed(errorDrawable)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        mTargetWrapper?.onLoadStarted(placeholder)
    }

    override fun onResourceReady(resource: Z, transition: Transition<in Z>?) {
        // The transition is ignored, and the wrapper only sees the resource.
        mTargetWrapper?.onResourceReady(resource)
    }

    override fun onStart() {
        super.onStart()
        mTargetWrapper?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mTargetWrapper?.onStop()
    }
}
