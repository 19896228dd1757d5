/*
 * Collects the owner of an image load through chained setters and starts requests from it: load
 * and loadBitmap each return a TargetBuilder that keeps this builder, so GlideWrapper can read the
 * owner and record targets here.
 */
package m7

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * Whose lifecycle an image request follows (one of the owners GlideWrapper.with takes), and the
 * requests made from it.
 */
class RequestBuilder {
    /**
     * The setters are private, so each owner changes only through its setX call, which returns
     * this builder for chaining.
     */
    var activity: Activity? = null
        private set
    var view: View? = null
        private set
    var fragment: Fragment? = null
        private set
    var supportFragment: androidx.fragment.app.Fragment? = null
        private set
    var fragmentActivity: FragmentActivity? = null
        private set
    var context: Context? = null
        private set

    /** Targets loaded from this builder, so a cancel can clear them. */
    val targets: MutableList<Any> = java.util.concurrent.CopyOnWriteArrayList()

    /**
     * Each setter overwrites only its own field; giving a second owner of another kind leaves the
     * first one in place.
     */
    fun setActivity(activity: Activity) = apply { this.activity = activity }

    fun setView(view: View) = apply { this.view = view }

    fun setFragment(fragment: Fragment) = apply { this.fragment = fragment }

    fun setSupportFragment(fragment: androidx.fragment.app.Fragment) = apply { this.supportFragment = fragment }

    fun setFragmentActivity(activity: FragmentActivity) = apply { this.fragmentActivity = activity }

    fun setContext(context: Context) = apply { this.context = context }

    /** A request for [model] (URL, Uri, File, resource id, Bitmap ...) decoded to a Drawable. */
    fun load(model: Any?): TargetBuilder<Drawable> = TargetBuilder(this, Drawable::class.java, model)

    /** A request for [model] decoded to a Bitmap. */
    fun loadBitmap(model: Any?): TargetBuilder<Bitmap> = TargetBuilder(this, Bitmap::class.java, model)
}
