/*
 * Supplies HybridView instances, preferring a pooled WebView from WebViewPool over building a new
 * FusionBaseWebView. Fresh views wrap their Context in MutableContextWrapper, the type checked
 * when a pooled view is rebound to the caller's context.
 */
package na

import android.content.Context
import android.content.MutableContextWrapper
import com.didi.onehybrid.android.core.FusionBaseWebView
import cc.HybridLog
import pa.WebViewPool
import sa.HybridView
import ua.WebViewFactory

/**
 * <pre>
 *     desc   : factory 工厂 WebView 容器
 * </pre>
 */
open class FusionWebViewFactory : WebViewFactory {

    private val TAG: String = "FusionWebViewFactory"

    override fun create(context: Context): HybridView {
        val fusionWebView = WebViewPool.acquire()

        // 复用缓存池中的 WebView 时，将其 MutableContextWrapper 更新为当前上下文
        val ctx = fusionWebView?.view?.context
        // A pooled view whose context is not a MutableContextWrapper keeps its old context.
        if (ctx is MutableContextWrapper) {
            ctx.baseContext = context
        }

        HybridLog.info(TAG, "web pool is hit ${fusionWebView != null}")

        // 如果缓存池没有，则进行创建，并使用 MutableContextWrapper 封装上下文
        return fusionWebView ?: FusionBaseWebView(MutableContextWrapper(context))
    }

}
