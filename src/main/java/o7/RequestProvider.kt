/*
 * One method loads into a view, one into a wrapped target, and one fetches with no target. Each
 * builder carries the owner, the model and the targets that cancelRequest clears.
 */
package o7

import android.widget.ImageView
import m7.RequestBuilder
import m7.TargetBuilder
import p7.TargetWrapper

/** The image engine behind GlideWrapper, found through the lookup. */
interface RequestProvider {
    fun <R> into(builder: TargetBuilder<R>, imageView: ImageView)

    fun <R> intoTarget(builder: TargetBuilder<R>, targetWrapper: TargetWrapper<R>)

    fun <R> submitRequest(builder: TargetBuilder<R>)

    fun pauseRequest(builder: RequestBuilder)

    fun cancelRequest(builder: RequestBuilder)
}
