/*
 * Holds one request's options, each set by a chained call that returns this builder, and hands
 * itself to GlideWrapper in into or clear, which read these options and the owner in
 * requestBuilder.
 */
package m7

import android.widget.ImageView
import p7.TargetWrapper

/**
 * One image request: its model, the type it is decoded to, and the look while it loads or when
 * it fails.
 */
class TargetBuilder<R>(val requestBuilder: RequestBuilder, val resourceClass: Class<R>, val model: Any?) {
    var placeholder: Int = 0
        private set
    var error: Int = 0
        private set
    /**
     * Width and height stay -1 until override sets both together.
     */
    var width: Int = -1
        private set
    var height: Int = -1
        private set
    /**
     * Can only be turned on; no call here resets it.
     */
    var circleCrop: Boolean = false
        private set

    fun placeholder(resId: Int) = apply { placeholder = resId }

    fun error(resId: Int) = apply { error = resId }

    fun override(width: Int, height: Int) = apply {
        this.width = width
        this.height = height
    }

    fun circleCrop() = apply { circleCrop = true }

    fun into(imageView: ImageView) = GlideWrapper.into(this, imageView)

    fun into(target: TargetWrapper<R>) = GlideWrapper.intoTarget(this, target)

    fun clear() = GlideWrapper.clear(this)
}
