/*
 * Adapts Glide's CustomTarget to a TargetWrapper and forwards each lifecycle and load callback to
 * the wrapper. When the wrapper is null, only the base class behaviour runs. The width and height
 * passed in become the size Glide requests for this target.
 */
package l7

import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import p7.TargetWrapper

class CustomTargetAdapter<T : Any>(private val mTargetWrapper: TargetWrapper<T>?, width:Int, height:Int) : CustomTarget<T>(width, height) {
    override fun onDestroy() {
        super.onDestroy()
        mTargetWrapper?.onDestroy()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // No super call here because CustomTarget leaves onLoadCleared abstract.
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

    override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        // The Glide transition is dropped, so the wrapper receives only the loaded resource.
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
