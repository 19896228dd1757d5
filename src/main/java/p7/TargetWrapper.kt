/*
 * Callbacks of one picture load: the placeholder and error drawables may be null, and
 * onResourceReady receives the loaded T.
 */
package p7

import android.graphics.drawable.Drawable

/** What the business code gives to receive a loaded picture and the load's lifecycle. */
interface TargetWrapper<T> {
    fun onLoadStarted(placeholder: Drawable?)
    fun onLoadFailed(errorDrawable: Drawable?)
    fun onLoadCleared(placeholder: Drawable?)
    fun onResourceReady(resource: T)
    fun onStart()
    fun onStop()
    fun onDestroy()
}
