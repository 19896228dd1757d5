/*
 * Intercepts resource requests from a hybrid web view and reports page visibility for preloading.
 * Non-GET requests go straight to the default handling. For GET requests, an interceptor list is
 * built from the settings supervisor and run through an InterceptorChain starting at index 0. The
 * response's status code is then fed into the PreloadTask2 statistics and the runtime info, and
 * the elapsed time is added to the request's tracker. When a page finishes loading and preload is
 * enabled, a script is injected that reports once when the page looks visible.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import app.util.UrlUtils
import android.text.TextUtils
import com.didi.onehybrid.business.preload.H5ResItem
import com.didi.onehybrid.business.preload.PreloadTask2
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import org.json.JSONObject
import xa.ResourceRequest
import xa.ResourceResponse

/**
 * The settingSupervisor supplies the interceptors and the URL and type checks. The
 * fusionRuntimeInfo supplies the bundle version used for preload keys and records each URL's final
 * status.
 */
class ResourceInterceptItem(
    private val settingSupervisor: mb.SettingSupervisor,
    private val fusionRuntimeInfo: FusionRuntimeInfo,
) : cb.WebViewClientItem() {
    
    private val TAG = "ResourceInterceptItem"
    
    override fun shouldInterceptRequest(view: sa.HybridWebView?,  request: ResourceRequest?): ResourceResponse? {
        val start = System.currentTimeMillis()

        val requestUrl = request?.url?.toString()
        // A null request or method becomes the empty string, so such a request fails the GET check
        // below and takes the default path without timing.
        val method = request?.method ?: ""
        cc.Logger.info(TAG, "shouldInterceptRequest enter ... , method is ${method} ,url is ${requestUrl}")
        try {
            // When the URL is null the key is empty, and it is what shouldInterceptMimeType
            // checks.
            val cacheKey = requestUrl?.let(UrlUtils::normalizeUrl) ?: ""

            if (!method.equals("GET", ignoreCase = true)) {
                cc.Logger.info(TAG, "can not intercept request ,because this request is not GET ... ")
                return super.shouldInterceptRequest(view, request)
            }

            // The list is a fresh mutable copy, so the additions below do not touch the
            // supervisor's list. Its order is the chain order: configured offline interceptors,
            // then the optional offline interceptor, then cache, then load.
            val list = settingSupervisor.getOfflineInterceptors().toMutableList()
            if (settingSupervisor.isOfflineInterceptorEnabled()) {
                settingSupervisor.getOfflineInterceptor()?.let { offlineInterceptor ->
                    list.add(offlineInterceptor)
                }
            }

            if (settingSupervisor.shouldIntercept(view, requestUrl) && shouldInterceptMimeType(cacheKey)) {
                list.add(CacheInterceptor())
                list.add(ResourceLoadInterceptor())

            }

            request?.let {
                val requestImpl = eb.InterceptRequest(request)
                // A null result means no interceptor in the chain produced a response.
                val proceed = InterceptorChain(list, 0, requestImpl).proceed(requestImpl)

                try {
                    val task = PreloadTask2
                    if (task.isPreloadEnabled && !TextUtils.isEmpty(requestUrl) && proceed != null) {
                        val bundleCacheKey = task.buildCacheKey(fusionRuntimeInfo.devModeConfig.getBundleVersion())
                        if (task.isPreloading(bundleCacheKey)) {
                            // While this bundle is still preloading, only responses with status 2
                            // or 3 are counted, together with their body size (0 when there is no
                            // body).
                            if (proceed.statusCode ==3 || proceed.statusCode==2) {
                                task.recordStat(bundleCacheKey,requestUrl!!,proceed.body?.size ?: 0,proceed.statusCode)
                            }
                        } else{
                            // Once preloading is not running, status-2 responses are queued as
                            // H5ResItem entries under the bundle key.
                            val usePreLoad = proceed.statusCode==2
                            if(usePreLoad){
                                // getOrCreate makes concurrent requests for the same bundle key
                                // add to one shared queue.
                                val queue = task.preloadQueues.getOrCreate(bundleCacheKey) { ConcurrentLinkedQueue() }

                                if (queue != null) {
                                    queue.add(
                                        H5ResItem(
                                            requestUrl,
                                            proceed.body?.size ?: 0
                                        )
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure in the preload bookkeeping is only logged, so the response below
                    // is still returned.
                    cc.Logger.info("[PreLoadBackground]", "add stat err: ${e.message}")
                }

                // A missing response is recorded as status 4.
                fusionRuntimeInfo.recordStatus(requestUrl, if(proceed!=null) proceed.statusCode else 4)

                val tracker = request.tracker
                if (tracker != null) {
                    val end = System.currentTimeMillis()
                    val duration = end - start
                    tracker.addDuration(duration)
                }


                // With no response from the chain, the WebView's default loading handles the
                // request.
                return proceed?:super.shouldInterceptRequest(view, request)
            }
        } catch (e: Throwable) {
            // Any throwable during interception is logged and swallowed. Control then falls
            // through to the timing and default handling below.
            cc.Logger.info(TAG, "intercept request error:**************************"+e.message+" ")
            e.printStackTrace()
        }
        // This is reached after a caught throwable or when the request is null. In the null case
        // nothing is timed.
        request?.let {
            val tracker = request.tracker
            if (tracker != null) {
                val end = System.currentTimeMillis()
                val duration = end - start
                tracker.addDuration(duration)
            }
        }
        return super.shouldInterceptRequest(view, request)


    }

    override fun onPageFinished(view: sa.HybridWebView?, url: String?) {
        super.onPageFinished(view, url)

        // Empty URLs and a missing view are ignored, since the script needs both.
        if (TextUtils.isEmpty(url)) return
        if (view == null) return

        val task = PreloadTask2

        if (task.isPreloadEnabled) {

            // Pages that PreloadTask2 reports as preloading or finished are skipped, so the script
            // targets other loads.
            if (task.isPreloading(url!!) || task.isPreloadFinished(url!!)) {
                return
            }


            cc.Logger.info("[PreLoadBackground]", "onPageFinished for $url")

            // A window flag stops a second injection. onLoad fires at most once: 'mutation' 80 ms
            // after a DOM change once the body has children, the text exceeds 20 characters or the
            // body exceeds 2 px, or 'timeout' after 3000 ms. Either path disconnects the observer
            // and clears the timer. JSONObject.quote turns the URL into a valid JS string literal.
            val script = """
                (function(url) {
                 try {
                   if (window.__android_final_visible_injected_debug__) {
                     return;
                   }
                   window.__android_final_visible_injected_debug__ = true;
                   function safeNotify(reason) {
                     try {
                       if (window.__android_final_visible_notified_debug__) return;
                       window.__android_final_visible_notified_debug__ = true;
                       try { if (window.PreLoadRateEvent && PreLoadRateEvent.onLoad) PreLoadRateEvent.onLoad(reason || 'none', url || ''); } catch(e) {  }
                     } catch(e) {
                     } finally {
                       try { if (mo) mo.disconnect(); } catch(e){}
                       try { clearTimeout(timeoutId); } catch(e){}
                     }
                   }
                   function looksLikeVisible() {
                     try {
                       if (document.body && document.body.children.length > 0) return true;
                       if (document.documentElement && (document.documentElement.textContent || '').trim().length > 20) return true;
                       if (document.body && document.body.getBoundingClientRect) {
                         var r = document.body.getBoundingClientRect();
                         if ((r.width && r.width>2) || (r.height && r.height>2)) return true;
                       }
                     } catch(e){}
                     return false;
                   }
                   var mo;
                   try {
                     mo = new MutationObserver(function(mutations) {
                       try {
                         if (looksLikeVisible()) {
                           setTimeout(function() { safeNotify('mutation'); }, 80);
                         }
                       } catch(e){  }
                     });
                     mo.observe(document.documentElement || document, { childList: true, subtree: true });
                   } catch(e) {  }
                   // ultimate timeout fallback
                   var timeoutId = setTimeout(function() {
                     safeNotify('timeout');
                   }, 3000);
                 } catch(err) {  }
                })(${JSONObject.quote(url)});
                """.trimIndent()

            // The null callback means the script's return value is ignored.
            view.evaluateJavascript(script, null)


        }
    }

    /**
     * 判断该 mimeType 是否可缓存。
     */
    private fun shouldInterceptMimeType(mime: String): Boolean {
        cc.Logger.info(TAG, "request url mimeType is ${mime}")
        // The value checked is whatever the caller passes. Here it is the normalized request URL.
        return settingSupervisor.isMimeTypeCacheable(mime)
    }

    // 先查 key 对应的值，没有时创建并以 putIfAbsent 放入，并发时取先放入的那个
    private fun <K, V> ConcurrentHashMap<K, V>.getOrCreate(key: K, factory: () -> V): V {
        // Under contention the factory can run in several threads, and every object but the first
        // one stored is discarded.
        val existing = get(key)
        if (existing != null) {
            return existing
        }
        val created = factory()
        return putIfAbsent(key, created) ?: created
    }

}
