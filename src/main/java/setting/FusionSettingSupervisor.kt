/*
 * Combines per-view settings with the global settings of the FusionEngine singleton, so a hybrid
 * view has one place to ask for its user agent, final URL, headers, interception decisions,
 * cacheable MIME types and bridge dispatch. Each query reads the engine's value, then either
 * merges it with or replaces it by the matching per-view setting when that setting is non-null.
 * The offline interceptor, the interceptor list and the MIME-type set are filled lazily on first
 * use and kept afterwards. The bridge invokers and the hook-URL whitelist are filled only in init.
 */
package setting

import android.content.Context

import com.didi.onehybrid.BridgeInvoker
import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.jsbridge.InvokeMessage

import config.ToggleHelper
import interceptor.ResourceInterceptor
import log.FusionLogger
import view.HybridView

import org.json.JSONObject

class FusionSettingSupervisor(
        // 资源拦截控制类
        private val resourceSetting: ResourceSetting?,
        // 业务状态控制类
        private val fusionBusinessSetting: FusionBusinessSetting?,
        // 离线包拦截控制类
        private val offlineBundleSetting: OfflineBundleSetting?,
        // bridge控制类
        private val bridgeSetting: BridgeSetting?) {
    private val TAG = "FusionSettingSupervisor"
    /**离线包资源缓存拦截器*/
    private var offlineInterceptor: ResourceInterceptor? = null
    /**资源拦截器列表*/
    private val interceptorList = mutableListOf<ResourceInterceptor>()

    private var offlineOpen = false
    var interceptOpen = false

    /**可缓存的mimeType*/
    private var cacheMimeType: Set<String> = emptySet()

    /**URL hook白名单*/
    private val hookUrlList = mutableListOf<String>()

    private val bridgeInvokes = mutableListOf<BridgeInvoker>()

    /**
     * The engine's bridge setting is added first, so handleInvoke and handleInvokeCallback reach
     * it before the per-view bridgeSetting.
     */
    init {
        bridgeInvokes.add(FusionEngine.getInstance().getBridgeSetting())
        if (bridgeSetting != null) {
            bridgeInvokes.add(bridgeSetting)
        }
        // The toggle value is cast to String and read as a comma-separated list; an empty value
        // leaves the whitelist empty, so isHookUrl returns false for every URL.
        with(ToggleHelper.getParam("fusion_url_protocol_hook", "whitelist_android", "") as String) {
            if (isNotEmpty()) {
                hookUrlList.addAll(this.split(",").trimmedNonEmpty())
            }
        }
    }

    companion object {
        private val defaultMimeType = setOf(
                //JS
                "application/javascript", "application/ecmascript", "application/x-ecmascript", "application/x-javascript", "text/ecmascript",
                "text/javascript", "text/javascript1.0", "text/javascript1.1", "text/javascript1.2", "text/javascript1.3",
                "text/javascript1.4", "text/javascript1.5", "text/jscript", "text/livescript", "text/x-ecmascript",
                "text/x-javascript",
                //image
                "image/gif", "image/jpeg", "image/png", "image/bmp",
                "image/webp", "image/tiff", "image/vnd.microsoft.icon", "image/x-icon",
                //style
                "text/css",
                //stream
                "application/octet-stream")
    }

    fun getAppId(): String = FusionEngine.getInstance().getOfflineBundleSetting().getAppId()

    fun getAppName(): String = FusionEngine.getInstance().getOfflineBundleSetting().getAppName()

    fun getAppVersion(): String = FusionEngine.getInstance().getOfflineBundleSetting().getAppVersion()

    fun getVersionCode(): Int = FusionEngine.getInstance().getOfflineBundleSetting().getVersionCode()

    fun getUserAgent(): String {
        // A non-null per-view agent is appended after a space, e.g. engine "UA/1" and view "App/2"
        // give "UA/1 App/2"; a null one keeps the engine agent unchanged.
        var defaultUA = FusionEngine.getInstance().getBusinessSetting().getUserAgent()
        fusionBusinessSetting?.apply {
            this.getUserAgent()?.let {
                defaultUA = "$defaultUA $it"
            }
        }
        return defaultUA
    }

    fun getFinalUrl(url: String): String {
        // The engine rewrites the URL first and the per-view setting receives that result; a null
        // return keeps the engine's URL.
        var finalUrl = FusionEngine.getInstance().getBusinessSetting().getFinalUrl(url)
        fusionBusinessSetting?.apply {
            this.getFinalUrl(finalUrl)?.let {
                finalUrl = it
            }
        }
        return finalUrl
    }

    fun getHeaders(): MutableMap<String, String> {
        // Per-view headers are put after the engine's, so on a duplicate key the per-view value
        // wins.
        val man = FusionEngine.getInstance().getBusinessSetting().getHeaders()
        fusionBusinessSetting?.apply {
            this.getHeaders()?.let { map ->
                man.putAll(map)
            }
        }
        return man
    }

    fun isPreloadEnabled(): Boolean {
        // The return inside apply leaves the whole function, so a non-null resourceSetting fully
        // replaces the engine's preload flag.
        resourceSetting?.apply {
            return this.isPreloadEnabled()
        }
        return FusionEngine.getInstance().getResourceSetting().isPreloadEnabled()
    }

    fun reportPerformance(url: String, performance: JSONObject) {
        fusionBusinessSetting?.reportPerformance(url, performance)
    }

    fun getOfflineInterceptor(): ResourceInterceptor? {
        // Only a non-null result is kept; if both sources return null, the lookup is tried again
        // on the next call. The log line runs on every call.
        if (offlineInterceptor == null) {
            offlineInterceptor = offlineBundleSetting?.getOfflineInterceptor()
                    ?: FusionEngine.getInstance().getOfflineBundleSetting().getOfflineInterceptor()
        }
        FusionLogger.log(TAG, "OfflineInterceptor is $offlineInterceptor")
        return offlineInterceptor
    }

    fun getOfflineInterceptors(): List<ResourceInterceptor> {
        // The list is built only while empty: engine interceptor first, then the per-view one. The
        // contains check keeps the same instance from being added twice.
        if (interceptorList.isEmpty()) {
            FusionEngine.getInstance()
                    .getResourceSetting().getInterceptor()?.apply {
                        if (!interceptorList.contains(this)) {
                            interceptorList.add(this)
                        }
                    }

            resourceSetting?.getInterceptor()?.apply {
                if (!interceptorList.contains(this)) {
                    interceptorList.add(this)
                }
            }

        }
        return interceptorList
    }

    fun isOfflineOpen(): Boolean {
        return offlineOpen
    }

    fun setOfflineOpen(open: Boolean) {
        offlineOpen = open
    }

    fun getCacheMimeType(): Set<String> {
        // 触发cacheMimeType的初始化
        isCachedMimeType("mimeType: String")
        return cacheMimeType
    }

    fun isCachedMimeType(mimeType: String): Boolean {
        // Because defaultMimeType is never empty, the union is never empty either, so this block
        // runs once per instance.
        if (cacheMimeType.isEmpty()) {
            val sdkset = mutableSetOf<String>()
            sdkset.addAll(FusionEngine.getInstance().getResourceSetting().getMimeTypes())
            resourceSetting?.getMimeTypes()?.apply {
                sdkset.addAll(this)
            }
            val defaultSet = mutableSetOf<String>()
            defaultSet.addAll(defaultMimeType)
            defaultSet.addAll(FusionEngine.getInstance().getResourceSetting().getDefaultMimeTypes())
            resourceSetting?.getDefaultMimeTypes()?.apply {
                defaultSet.addAll(this)
            }
            // A type found in either set counts as cacheable; the split into two sets does not
            // change the result.
            cacheMimeType = defaultSet.union(sdkset)
        }
        return cacheMimeType.contains(mimeType)
    }

    fun isOfflineUrl(url: String): Boolean {
        // A non-null offlineBundleSetting replaces the engine's answer instead of being combined
        // with it.
        return offlineBundleSetting?.isOfflineUrl(url)
                ?: FusionEngine.getInstance().getOfflineBundleSetting().isOfflineUrl(url)
    }

    fun shouldInterceptView(view: HybridView?, url: String?): Boolean {
        // The engine is always asked, but its answer is used only when resourceSetting is null or
        // returns null.
        val engineIntercept = FusionEngine.getInstance().getResourceSetting().shouldInterceptView(view, url)
        return resourceSetting?.shouldInterceptView(view, url)
                ?: engineIntercept
    }

    fun shouldIntercept(context: Context, url: String): Boolean {
        // The two answers are ORed: intercept if either says so. The per-view check still runs
        // when the engine has already returned true.
        var isBusinessIntercept = FusionEngine.getInstance().getBusinessSetting().shouldIntercept(context, url)
        fusionBusinessSetting?.apply {
            if (this.shouldIntercept(context, url)) {
                isBusinessIntercept = true
            }
        }
        return isBusinessIntercept
    }

    fun isHookUrl(url: String?): Boolean {
        hookUrlList.forEach {
            if (url?.contains(it) == true) {
                return true
            }
        }
        return false
    }

    fun handleInvoke(invokeMessage: InvokeMessage) {
        // Every invoker is called in list order, and nothing stops the loop early.
        bridgeInvokes.forEach {
            it.onInvoke(invokeMessage)
        }
    }

    fun handleInvokeCallback(invokeMessage: InvokeMessage) {
        bridgeInvokes.forEach {
            it.onInvokeCallback(invokeMessage)
        }
    }
}
