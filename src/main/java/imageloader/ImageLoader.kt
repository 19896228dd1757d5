/*
 * Hands out Glide request managers only for contexts, views and fragments that are still usable,
 * and returns null otherwise. It also builds a load request from any resource type. The Context
 * overload first passes the context through getValidActivityContext, which rejects destroyed
 * activities, including one wrapped directly inside a ContextWrapper. Other contexts pass through
 * unchanged.
 */
package imageloader

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.didi.sdk.tools.utils.ActivityUtils
import java.io.File

/**
 * 图片加载
 */

class ImageLoader {

    companion object {

        /**
         * 根据Context获取有效的RequestManager
         */
        fun getRequestManager(context: Context): RequestManager? = getValidActivityContext(context)?.let { context ->
            when (context) {
                is FragmentActivity -> {
                    // Each branch smart-casts the context, so Glide.with resolves to its
                    // FragmentActivity, Activity or Context overload in turn.
                    Glide.with(context)
                }
                is Activity -> {
                    Glide.with(context)
                }
                else -> {
                    Glide.with(context)
                }
            }
        }

        fun getRequestManager(view: View): RequestManager? {
            // A view not attached to a window yields null instead of a request manager.
            return if (view.isAttachedToWindow) {
                Glide.with(view)
            } else {
                null
            }
        }

        /**
         * Smart casts pick the matching typed load overload; anything else falls to load(Any).
         */
        fun loadResource(reqManager: RequestManager, res: Any): RequestBuilder<Drawable> = when (res) {
            is String -> reqManager.load(res)
            is Int -> reqManager.load(res)
            is File -> reqManager.load(res)
            is Uri -> reqManager.load(res)
            is ByteArray -> reqManager.load(res)
            is Bitmap -> reqManager.load(res)
            is Drawable -> reqManager.load(res)
            else -> reqManager.load(res)
        }

        /**
         * 根据Context获取有效的Activity Context
         */
        private fun getValidActivityContext(context: Context): Context? {
            // Activity must be tested before ContextWrapper, because an Activity is itself a
            // ContextWrapper and would otherwise skip its own destroyed check.
            return when (context) {
                is Activity -> {
                    context.takeIf { !ActivityUtils.isActivityDestroyed(it) }
                }
                is ContextWrapper -> {
                    // Only one level is unwrapped, so an Activity nested two wrappers deep is
                    // returned without the destroyed check.
                    val baseContext = context.baseContext
                    if (baseContext is Activity) {
                        baseContext.takeIf { !ActivityUtils.isActivityDestroyed(it) }
                    } else {
                        context
                    }
                }
                else -> {
                    context
                }
            }
        }

        fun getRequestManager(fragment: Fragment): RequestManager? {
            // A fragment must be added and not being removed; otherwise null is returned.
            return if (!fragment.isRemoving && fragment.isAdded) {
                Glide.with(fragment)
            } else {
                null
            }
        }

    }
}
