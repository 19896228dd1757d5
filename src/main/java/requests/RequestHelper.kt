/*
 * Each method only forwards to ImageLoader, and @JvmStatic lets Java call them as static methods.
 * The managers may be null, so callers check them before loadResource.
 */
package requests

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import imageloader.ImageLoader

/** The request-manager lookups of imageloader.ImageLoader under the names the display code uses. */
object RequestHelper {
    @JvmStatic
    fun managerOf(context: Context): RequestManager? = ImageLoader.getRequestManager(context)

    @JvmStatic
    fun managerOf(fragment: Fragment): RequestManager? = ImageLoader.getRequestManager(fragment)

    @JvmStatic
    fun managerOf(view: View): RequestManager? = ImageLoader.getRequestManager(view)

    @JvmStatic
    fun loadResource(manager: RequestManager, res: Any): RequestBuilder<Drawable> = ImageLoader.loadResource(manager, res)
}
