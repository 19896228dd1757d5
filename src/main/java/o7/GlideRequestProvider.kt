/*
 * Turns an image builder's settings into a Glide request. It loads the result into a view or a
 * wrapped target, or submits it in the background. Each load records its target on the builder, so
 * cancelRequest can later clear them all through the same request manager and empty the list.
 */
package o7

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.Target
import l7.CustomTargetAdapter
import m7.RequestBuilder
import m7.TargetBuilder
import p7.TargetWrapper

/** RequestProvider on Glide: each request follows the lifecycle of the builder's owner. */
class GlideRequestProvider : RequestProvider {

    /**
     * The first owner present wins, from support fragment down to a bare context. A fragment or
     * activity owner lets Glide pause and clear the requests with its lifecycle. No owner at all
     * throws IllegalStateException.
     */
    private fun manager(builder: RequestBuilder): RequestManager =
        builder.supportFragment?.let { Glide.with(it) }
            ?: builder.fragmentActivity?.let { Glide.with(it) }
            ?: builder.view?.let { Glide.with(it) }
            ?: builder.fragment?.let { @Suppress("DEPRECATION") Glide.with(it) }
            ?: builder.activity?.let { @Suppress("DEPRECATION") Glide.with(it) }
            ?: Glide.with(builder.context ?: throw IllegalStateException("no owner for the image request"))

    private fun <R> request(builder: TargetBuilder<R>): com.bumptech.glide.RequestBuilder<R> {
        var request = manager(builder.requestBuilder).`as`(builder.resourceClass).load(builder.model)
        // A zero resource id means unset. The size override applies only when both sides are
        // positive, so 200 by 0 loads at the natural size.
        if (builder.placeholder != 0) request = request.placeholder(builder.placeholder)
        if (builder.error != 0) request = request.error(builder.error)
        if (builder.width > 0 && builder.height > 0) request = request.override(builder.width, builder.height)
        if (builder.circleCrop) request = request.circleCrop()
        return request
    }

    override fun <R> into(builder: TargetBuilder<R>, imageView: ImageView) {
        builder.requestBuilder.targets.add(request(builder).into(imageView))
    }

    override fun <R> intoTarget(builder: TargetBuilder<R>, targetWrapper: TargetWrapper<R>) {
        // A side that is not positive asks the target for the original size of that side.
        val width = if (builder.width > 0) builder.width else Target.SIZE_ORIGINAL
        val height = if (builder.height > 0) builder.height else Target.SIZE_ORIGINAL
        @Suppress("UNCHECKED_CAST")
        val target = CustomTargetAdapter(targetWrapper as TargetWrapper<Any>, width, height) as Target<R>
        builder.requestBuilder.targets.add(request(builder).into(target))
    }

    override fun <R> submitRequest(builder: TargetBuilder<R>) {
        builder.requestBuilder.targets.add(request(builder).submit())
    }

    override fun pauseRequest(builder: RequestBuilder) {
        manager(builder).pauseRequests()
    }

    override fun cancelRequest(builder: RequestBuilder) {
        val manager = manager(builder)
        for (target in builder.targets) {
            if (target is Target<*>) manager.clear(target)
        }
        builder.targets.clear()
    }
}
