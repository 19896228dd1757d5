/*
 * Serves offline H5 resources by intercepting WebView GET requests. URLs that the OfflineConfig
 * marks as offline go first to a built-in cache lookup and then to the configured interceptors.
 * Each outcome is reported to FusionRuntimeInfo as a hit or a miss, and any request left
 * unanswered falls back to BaseWebClient.
 */
package db

import android.app.Activity
import android.content.Context
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import cb.BaseWebClient
import cc.Logger
import mb.OfflineConfig
import sa.IWebView
import xa.IWebResourceResponse
import xa.ResourceRequest

class OfflineWebClient(
    private val context: OfflineConfig,
    private val fusionRuntimeInfo: FusionRuntimeInfo
) : BaseWebClient() {

	private val TAG = "ResourceCacheItem"

	private fun fetchCachedResponse(url: String?,
	                                headers: Map<String, String>?,
	                                context: Context?): IWebResourceResponse?{
		// 内置资源包查找未启用，始终返回 null
		return null
	}

	override fun shouldInterceptRequest(view: IWebView?, request: ResourceRequest?): IWebResourceResponse? {

		Logger.log(TAG, "shouldInterceptRequest enter ... ,url is ${request?.url?.toString()}")
	    try {
		    val url = request?.url?.toString()
		    // Only GET requests pass, with the method compared case-insensitively, and only when
		    // the config reports the URL as offline for this view.
		    if("GET" == request?.method?.uppercase() && context.isOfflineUrl(view, url)) {
			    var resultIWebResource: IWebResourceResponse? = null
			    val headers = request.getHeaders()
			    if (url != null) {
				    resultIWebResource = fetchCachedResponse(url, headers, view?.activity);
				    if (resultIWebResource == null && !context.offlineInterceptors.isNullOrEmpty()) {
					    //获取用户自定义的拦截器
					    context.offlineInterceptors.forEach {
						    // Every interceptor is called through the deprecated overload, and a
						    // later non-null response replaces an earlier one, so the last
						    // non-null result wins.
						    it.intercept(view, request)?.let {
							    resultIWebResource = it
						    }
					    }
				    }
				    // 命中时通知 FusionRuntimeInfo 记录一次命中并返回结果，否则记录一次未命中
				    if (resultIWebResource != null) {
                        fusionRuntimeInfo.recordOfflineHit(url);
					    return resultIWebResource;
				    } else {
					    fusionRuntimeInfo.recordOfflineMiss(url);
				    }
			    }
		    }
		    // 未返回拦截结果的请求再记录一次未命中
		    if (url != null) {
				fusionRuntimeInfo.recordOfflineMiss(url);
		    }
	    } catch (exception: Throwable){
		    // Any Throwable from the lookup or recording is printed and swallowed, so the request
		    // still reaches the default handling below.
		    exception.printStackTrace()
	    }
		return super.shouldInterceptRequest(view, request)
	}

    companion object {
        private var EXCEPTION_COUNT = 0
    }
}
