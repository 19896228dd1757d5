package com.didi.sdk.foundation.hybrid.view

import android.os.Looper
import android.webkit.JavascriptInterface
import callback.JsCallback
import com.didi.onehybrid.FusionEngine
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi
import com.didi.sdk.foundation.hybrid.module.ImageModule
import com.didi.sdk.foundation.hybrid.module.ShareModule
import com.didi.sdk.tools.utils.Schedulers
import org.json.JSONObject

/**
 * Exposes native actions to page JavaScript: each bridge method checks the loaded page, then runs
 * a share or image module on the main thread and reports results back through a named JS function.
 */
class JsCallHandler(private val hybridContainer: HybridContainer) {

    companion object {
        /**
         * For callback "onDone" and data {"ok":1} this yields javascript:onDone({"ok":1}); while
         * null data yields javascript:onDone();.
         */
        private const val CALLBACK_TO_JS = "javascript:%s(%s);"

        const val JsCallHandlerAlias = "kfDriverAndroidJSBridge"

        const val TEXT_ZOOM = 100
    }

    /**
     * Does nothing when the container has no WebView, and the script's return value is ignored.
     */
    private fun evaluateJs(js: String) {
        hybridContainer.webView?.evaluateJavascript(js) {
        }
    }

    // Wraps the named JS function so that module results are passed back to the page
    private fun createCallback(callbackMethod: String?): JsCallback? {
        return if (callbackMethod == null) {
            null
        } else {
            // A one-element result is unwrapped, so [x] reaches the page as x. Any other result is
            // passed through whole.
            JsCallback { data -> callJsFunction(callbackMethod, if (data?.size == 1) data[0] else data) }
        }
    }

    @JavascriptInterface
    @JvmOverloads
    fun callWXShare(paramsJson: String?, callbackMethod: String? = null) {
        shareWeChat(paramsJson, callbackMethod)
    }

    @JavascriptInterface
    @JvmOverloads
    fun shareWeixinAppmsg(paramsJson: String?, callbackMethod: String? = null) {
        shareWeChat(paramsJson, callbackMethod)
    }

    @JavascriptInterface
    @JvmOverloads
    fun share_weixin_appmsg(paramsJson: String?, callbackMethod: String? = null) {
        shareWeChat(paramsJson, callbackMethod)
    }

    @JavascriptInterface
    @JvmOverloads
    fun weixin_appmsg(paramsJson: String?, callbackMethod: String? = null) {
        shareWeChat(paramsJson, callbackMethod)
    }

    // True when the page currently loaded fails the engine's URL check or cannot be determined
    private fun shouldCancelShare(): Boolean {
        // A missing activity or URL counts as a failed check, so the action is cancelled.
        val context = hybridContainer.activity ?: return true
        val url = hybridContainer.webView?.url ?: return true

        // When HybridSpiDepsApi.isDisabled() is true, the URL checker is skipped and the action
        // always proceeds.
        if (!HybridSpiDepsApi.isDisabled() && !FusionEngine.instance().urlChecker().check(context, url)) {
            return true
        }
        return false
    }

    private fun shareWeChat(paramsJson: String?, callbackMethod: String?) {
        // The URL check runs on the main thread, and the module work is posted to main after it.
        Schedulers.runOnMainThread {
            if (shouldCancelShare()) {
                HybridSpiDepsApi.log("JsCallHandler - shareWeChat cancelled.")
                return@runOnMainThread
            }

            Schedulers.runOnMainThread {
                // Null params end the call silently, and the page callback is never invoked.
                if (paramsJson != null) {
                    try {
                        val shareModule = ShareModule(hybridContainer)
                        val jsonObject = JSONObject(paramsJson)
                        shareModule.shareToWechat(jsonObject, createCallback(callbackMethod))
                    } catch (e: Exception) {
                        HybridSpiDepsApi.log("JsCallHandler - shareWeChat failed. ${e.localizedMessage}")
                    }
                }
            }
        }
    }

    @JavascriptInterface
    @JvmOverloads
    fun saveImage(paramsJson: String?, callbackMethod: String? = null) {
        // This follows the same check-then-post sequence as shareWeChat, with ImageModule doing
        // the work.
        Schedulers.runOnMainThread {
            if (shouldCancelShare()) {
                HybridSpiDepsApi.log("JsCallHandler - saveImage cancelled.")
                return@runOnMainThread
            }

            Schedulers.runOnMainThread {
                if (paramsJson != null) {
                    try {
                        val imageModule = ImageModule(hybridContainer)
                        val jsonObject = JSONObject(paramsJson)
                        imageModule.saveImage(jsonObject, createCallback(callbackMethod))
                    } catch (e: Exception) {
                        HybridSpiDepsApi.log("JsCallHandler - saveImage failed. ${e.localizedMessage}")
                    }
                }
            }
        }
    }

    private fun callJsFunction(cb: String, data: Any?) {
        // Any data is inserted into the script through its toString(), unquoted.
        val js = String.format(CALLBACK_TO_JS, cb, data?.toString() ?: "")
        // Module callbacks may arrive on any thread. Off the main thread, the script is posted to
        // the UI thread, and it is dropped if the activity is gone.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            evaluateJs(js)
        } else {
            hybridContainer.activity?.runOnUiThread { evaluateJs(js) }
        }
    }
}
