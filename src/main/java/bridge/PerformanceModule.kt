/*
 * Exposes performance and preload data to page JavaScript through methods annotated with
 * @JavascriptInterface. Every method reads shared state from FusionRuntimeInfo, and the offline
 * classification comes from FusionSettingSupervisor. sendPerformance takes the page's Navigation
 * Timing JSON and writes phase durations into the render info. It then adds first-paint, offline
 * and render timestamps to that JSON, copies in the runtime extras, reports the result through the
 * supervisor and finally clears the extras, so each set of extras goes out with one report.
 */
package bridge

import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didichuxing.apollo.sdk.Apollo
import com.google.gson.Gson
import log.Logger
import org.json.JSONArray
import org.json.JSONObject
import setting.FusionSettingSupervisor

class PerformanceModule(
    private val fusionRuntimeInfo: FusionRuntimeInfo,
    private val fusionSettingSupervisor: FusionSettingSupervisor
) {

    /**
     * Serializes the preload hit collection into the JSON text returned to the page.
     */
    private val gson = Gson()
    private val TAG = "PerformanceModule"

    /**
     * Returns "[]" unless the toggle allows, its experiment's cache_hit parameter equals 1 (a
     * missing parameter reads as 0) and the hit collection is non-empty; any exception also leaves
     * "[]".
     */
    @JavascriptInterface
    fun getPreloadHitResult(): String {
        var result = "[]"
        try {
            val optMapSwitcher =
                Apollo.getToggle("fusion_preloader_enable_cache_statistics")
            if (optMapSwitcher.allow()) {
                val jsonObject = optMapSwitcher.experiment
                val cacheHit = jsonObject.getInt("cache_hit", 0)
                if (cacheHit == 1) {
                    if (!fusionRuntimeInfo.getPreloadHits().isNullOrEmpty()) {
                        result = gson.toJson(fusionRuntimeInfo.getPreloadHits())
                    }
                }
            }
        } catch (e: Exception) {
        }

        return result
    }

    // 0: 非离线地址；1: 离线地址且有命中；2: 离线地址但无命中
    @JavascriptInterface
    fun getOffMode(): Int {
        // The URL tested here comes from the render info, while sendPerformance applies the same
        // 0/1/2 rule to the URL the page passes in.
        if (fusionSettingSupervisor.isOfflineUrl(fusionRuntimeInfo.getRenderInfo().getUrl())) {
            if (fusionRuntimeInfo.getOfflineHits().get() > 0) {
                return 1
            }
            return 2
        }
        return 0
    }

    /**
     * Returns 1 only when the URL is non-empty and there are more than one preload hits, so 2 hits
     * give 1 and 1 hit gives 0; exceptions also yield 0.
     */
    @JavascriptInterface
    fun getUrlPreloadMode(): Int {
        try {
            if (android.text.TextUtils.isEmpty(fusionRuntimeInfo.getRenderInfo().getUrl())) {
                return 0
            }
            if (fusionRuntimeInfo.getPreloadHits().size > 1) {
                return 1
            }
            return 0
        } catch (e: Exception) {
        }

        return 0
    }


    /**
     * result is a JSON object of timing marks, and fcp is a JSON array whose first entry supplies
     * startTime; any Throwable is printed, and render info setters that already ran keep their
     * values.
     */
    @JavascriptInterface
    fun sendPerformance(url: String, result: String, fcp: String, timeOrigin: Long) {
        Logger.log(TAG, "url is  " + url)
        try {

            val performance = JSONObject(result)
            Logger.log(TAG, performance.toString())
            val renderInfo = fusionRuntimeInfo.getRenderInfo()
            // Missing keys read as 0, so a difference that involves one becomes the other value or
            // its negation; navigationStart 1000 with domainLookupStart absent gives a dns wait of
            // -1000.
            val navigationStart = performance.optLong("navigationStart", 0)
            val redirectStart = performance.optLong("redirectStart", 0)
            val redirectEnd = performance.optLong("redirectEnd", 0)
            val fetchStart = performance.optLong("fetchStart", 0)
            val domainLookupStart = performance.optLong("domainLookupStart", 0)
            val domainLookupEnd = performance.optLong("domainLookupEnd", 0)
            val connectStart = performance.optLong("connectStart", 0)
            val connectEnd = performance.optLong("connectEnd", 0)
            val requestStart = performance.optLong("requestStart", 0)
            val responseStart = performance.optLong("responseStart", 0)
            val responseEnd = performance.optLong("responseEnd", 0)
            val domLoading = performance.optLong("domLoading", 0)
            val domComplete = performance.optLong("domComplete", 0)
            val domInteractive = performance.optLong("domInteractive", 0)
            val domContentLoadedEventEnd = performance.optLong("domContentLoadedEventEnd", 0)
            val loadEventStart = performance.optLong("loadEventStart", 0)
            val loadEventEnd = performance.optLong("loadEventEnd", 0)


            //domainLookupStart - navigationStart
            renderInfo.setDnsWait(domainLookupStart - navigationStart)


            //domainLookupEnd - domainLookupStart dns 耗时
            renderInfo.setDns(domainLookupEnd - domainLookupStart)


            //connectEnd - connectStart 连接耗时

            renderInfo.setTcp(connectEnd - connectStart)

            //responseStart - requestStart 首字节耗时
            renderInfo.setFirstByte(responseStart - requestStart)
            //responseEnd - responseStart 响应耗时
            renderInfo.setResponse(responseEnd - responseStart)
            //domInteractive - responseEnd dom 树构建
            renderInfo.setDomBuild(domInteractive - responseEnd)
            //domContentLoadedEventEnd - domInteractive  解析dom树耗时
            renderInfo.setDomParse(domContentLoadedEventEnd - domInteractive)
            //loadEventStart - domContentLoadedEventEnd 脚本加载时间
            renderInfo.setScriptLoad(loadEventStart - domContentLoadedEventEnd)
            //domContentLoadedEventEnd - navigationStart dom准备耗时
            renderInfo.setDomReady(domContentLoadedEventEnd - navigationStart)
            //loadEventStart - fetchStart  页面加载耗时
            renderInfo.setLoadTotal(loadEventStart - fetchStart)

            // Collects the tracking fields, which are only written to the log below.
            val args = HashMap<String, Any>()
            args.put("fk_url", url)


            // Same rule as getOffMode: 0 when the URL is not offline, 1 when it is offline with at
            // least one hit, 2 when it is offline with zero hits.
            var isOffline = 0
            if (fusionSettingSupervisor.isOfflineUrl(url)) {
                if (fusionRuntimeInfo.getOfflineHits().get() > 0) {
                    isOffline = 1
                } else {
                    isOffline = 2
                }
            } else {
                isOffline = 0
            }
            args.put("fk_is_offline", isOffline)
            // Reads back the value set by setLoadTotal above, so it depends on that setter running
            // first.
            args.put("fk_load_total", renderInfo.getLoadTotal())
            //重定向总时长
            val rt = redirectEnd - redirectStart
            args.put("fk_redirect", rt)
            //缓存耗时
            val cacheCost = domainLookupStart - fetchStart
            args.put("fk_cache", cacheCost)

            args.put("fk_dns", renderInfo.getDns())
            args.put("fk_tcp", renderInfo.getTcp())
            args.put("fk_first_byte", renderInfo.getFirstByte())
            args.put("fk_response", renderInfo.getResponse())
            args.put("fk_dom_total", domComplete - domLoading)
            args.put("fk_load_event", loadEventEnd - loadEventStart)
            args.put("fk_hit_count", fusionRuntimeInfo.getOfflineHits().get())

            Logger.log(TAG, "track args $args")
            // Invalid fcp text throws here and jumps to the catch, so nothing is reported.
            val fcpArray = JSONArray(fcp)
            // Stays -1 when the array is empty, when its first element is not an object, or when
            // that element has no startTime.
            var fcpt = -1L
            if (fcpArray != null) {
                val optJSONObject = fcpArray.optJSONObject(0)
                if (optJSONObject != null) {
                    fcpt = optJSONObject.optLong("startTime", -1)
                }
            }
            // Written into the page's own object, so page fields with these names are overwritten.
            performance.put("fcp_t", fcpt)
            performance.put("is_offline", isOffline)
            performance.put("hit_count", fusionRuntimeInfo.getOfflineHits().get())
            performance.put("timeOrigin", timeOrigin)
            performance.put("pageOnCreateTime", fusionRuntimeInfo.getRenderInfo().getPageOnCreateTime())
            performance.put("webviewCreateTime", fusionRuntimeInfo.getRenderInfo().getWebViewCreateTime())
            performance.put("assemblerInitTime", fusionRuntimeInfo.getRenderInfo().getAssemblerInitTime())
            performance.put("wv_init_start_t", fusionRuntimeInfo.getRenderInfo().getWebViewInitStartTime())
            performance.put(
                "wv_loadrequest_start_t",
                fusionRuntimeInfo.getRenderInfo().getLoadRequestStartTime()
            )
            // Extras go in last and replace any earlier key of the same name, including computed
            // ones like fcp_t.
            for (entry in fusionRuntimeInfo.getExtras().entries) {
                performance.put(entry.key, entry.value)
            }
            fusionSettingSupervisor.reportPerformance(url, performance)
            // Runs only after reportPerformance returns, so if reporting throws, the extras stay
            // and go out with the next call.
            fusionRuntimeInfo.getExtras().clear()

            Logger.log(
                TAG,
                fusionRuntimeInfo.getRenderInfo().toString() + " offline is " + isOffline
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
