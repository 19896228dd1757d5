/*
 * Sends image requests through one RequestProvider, picked once when the object is first
 * initialized from everything ProviderLoader finds. The with overloads each create a fresh
 * RequestBuilder bound to one host: an activity, view, fragment, support fragment,
 * FragmentActivity or context. The into, intoTarget, clear, pauseRequest and cancelRequest methods
 * then hand the builder straight to that provider. Every forwarding call needs at least one
 * provider to have been loaded, because sBaseProvider is lateinit.
 */
package m7

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import o7.RequestProvider
import p7.TargetWrapper
import h00.ProviderLoader

/**
 * 业务层使用的 Glide 代理类
 */
object GlideWrapper {
    /**
     * 基础的图片请求框架
     */
    private lateinit var sBaseProvider: RequestProvider

    /**
     * This runs on first access to the object, so the provider is chosen before any with or into
     * call returns.
     */
    init {
        initProvider()
    }

    @JvmStatic
    fun with(activity: Activity): RequestBuilder {
        return RequestBuilder().setActivity(activity)
    }

    @JvmStatic
    fun with(view: View): RequestBuilder {
        return RequestBuilder().setView(view)
    }

    @JvmStatic
    fun with(fragment: Fragment): RequestBuilder {
        return RequestBuilder().setFragment(fragment)
    }

    /**
     * @param xFragment androidx.fragment.app.Fragment
     */
    @JvmStatic
    fun with2(xFragment: androidx.fragment.app.Fragment): RequestBuilder {
        // This takes the androidx Fragment, which is a separate type from the platform
        // android.app.Fragment accepted by with.
        return RequestBuilder().setSupportFragment(xFragment)
    }

    @JvmStatic
    fun with(activity: FragmentActivity): RequestBuilder {
        return RequestBuilder().setFragmentActivity(activity)
    }

    @JvmStatic
    fun with(context: Context): RequestBuilder {
        return RequestBuilder().setContext(context)
    }

    /**
     * 将请求交给 RequestProvider，加载到 [imageView]
     */
    fun <R> into(builder: TargetBuilder<R>, imageView: ImageView) {
        sBaseProvider.into(builder, imageView)
    }

    /**
     * 将请求交给 RequestProvider，加载到 [targetWrapper]
     */
    fun <R> intoTarget(builder: TargetBuilder<R>, targetWrapper: TargetWrapper<R>) {
        sBaseProvider.intoTarget(builder, targetWrapper)
    }

    /**
     * 将 [builder] 提交给 RequestProvider
     */
    fun <R> clear(builder: TargetBuilder<R>) {
        // This passes the builder's inner requestBuilder to cancelRequest, so clearing a target
        // cancels the same request that cancelRequest would.
        sBaseProvider.cancelRequest(builder.requestBuilder)
    }

    /**
     * 通过 ProviderLoader 加载 RequestProvider，有多个时以最后一个为准
     */
    private fun initProvider() {
        val providers: Iterable<RequestProvider> = ProviderLoader.loadAll(RequestProvider::class.java)
        // Each pass overwrites the field, so with providers A then B the result is B; with none,
        // the field stays uninitialized.
        for (provider in providers) {
            sBaseProvider = provider
        }
    }

    /**
     * @param builder 请求图片的实体类 RequestBuilder
     */
    fun pauseRequest(builder: RequestBuilder) {
        sBaseProvider.pauseRequest(builder)
    }

    /**
     * 取消请求
     * @param builder 请求图片的实体类 RequestBuilder
     */
    fun cancelRequest(builder: RequestBuilder) {
        sBaseProvider.cancelRequest(builder)
    }
}
