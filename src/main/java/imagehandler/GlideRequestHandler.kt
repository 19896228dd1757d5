/*
 * Declares operations on wrapped image requests: loading into a target wrapper or an ImageView,
 * submitting without a view, and pausing or resuming requests held by a fragment wrapper.
 */
package imagehandler

import android.widget.ImageView
import annotation.InterfaceMarker
import imagerequest.FragmentRequestWrapper
import imagerequest.RequestBuilderWrapper
import imagetarget.TargetWrapper

@InterfaceMarker
interface GlideRequestHandler {
    fun <R> into(builder: RequestBuilderWrapper<R>, targetWrapper: TargetWrapper<R>): Unit

    fun <R> loadIntoImageView(requestBuilder: RequestBuilderWrapper<R>, imageView: ImageView): Unit

    fun <R> submitRequest(builder: RequestBuilderWrapper<R>): Unit

    fun pause(builder: FragmentRequestWrapper): Unit

    fun resume(builder: FragmentRequestWrapper): Unit
}
