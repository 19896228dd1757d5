/*
 * Rewrites H5 page URLs and bridge parameter maps from remotely delivered experiment config, and
 * reports H5 load events. The init block registers a callback whose onLoad runs loadConfig, which
 * sets the web and bridge switches and stores the raw web config text or the parsed bridge lists.
 * rewriteUrl picks the JSON entry that matches the URL, turns it into remove and add lists, then
 * rebuilds the query string. filterParams applies the bridge lists to a map in place. Until onLoad
 * fires, both switches stay false and inputs are returned as given.
 */
package com.didi.sdk.foundation.hybrid

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.URLUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.foundation.hybrid.model.HybridModel
import com.didi.sdk.foundation.hybrid.model.WebParamHandled
import com.didichuxing.apollo.sdk.Apollo
import com.google.gson.Gson
import report.ReportHelper

class WebUtils private constructor() {
    /**
     * Raw JSON text whose top-level keys are URL patterns; it is parsed again on every rewriteUrl
     * call.
     */
    private var webConfig: String? = null
    private var isAllow: Boolean = false
    private var webRemoveConfig: List<String>? = null
    /**
     * These two lists are replaced on each rewriteUrl call, so they hold the entry matched for the
     * most recent URL.
     */
    private var webAddConfig: List<String>? = null
    private var LocationConfig: List<String>? = listOf("lat", "lng")

    private var bridgeRemoveConfig: List<String>? = null
    private var bridgeAddConfig: List<String>? = null
    private var isBridgeAllow: Boolean = false

    companion object {
        /**
         * Renames the generated getter so it does not clash with the explicit getInstance() on the
         * JVM.
         */
        @get:JvmName("lazyInstance")
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WebUtils()
        }

        private const val H5_HAS_LOAD = 0
        private const val H5_PRE_LOAD = 1

        @JvmStatic
        fun getInstance(): WebUtils {
            return instance
        }

        private const val CONFIG_KEY = "config"

        @JvmStatic
        fun checkUris(uris: Array<Uri>?): Boolean {
            return (uris != null && uris.isNotEmpty()) || !isXiaomiApi28()
        }

        private fun isXiaomiApi28(): Boolean {
            return Build.VERSION.SDK_INT == Build.VERSION_CODES.P && Build.BRAND == "Xiaomi"
        }

        @JvmStatic
        fun reportPreLoad(url: String?) {
            reportLoad(url, H5_PRE_LOAD)
        }

        @JvmStatic
        fun reportHasLoad(url: String?) {
            reportLoad(url, H5_HAS_LOAD)
        }

        @JvmStatic
        private fun reportLoad(url: String?, type: Int) {
            // Reports only when the toggle exists and allows it and the URL is http or https.
            Apollo.getToggle("hhdriver_h5_common_params_report")?.takeIf { it.isAllow && URLUtil.isNetworkUrl(url) }?.let {
                val uri = Uri.parse(url)
                ReportHelper.report(type, uri.host, uri.path, HybridModel.buildParams(url))
            }
        }

        /**
         * Returns the input unchanged if it cannot be parsed. Otherwise it drops the query
         * parameters named in removeConfig, then appends lat or lng from LocationProvider when the
         * URL lacked that key.
         */
        private fun processUrl(removeConfig: List<String>?, addConfig: List<String>?, url: String?): String? {
            val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return url
            val removeConfig = removeConfig?.toMutableList() ?: mutableListOf()
            val addConfig = addConfig?.toMutableList() ?: mutableListOf()

            //remove config
            val newUriBuilder: Uri.Builder = uri.buildUpon()
            removeConfig.takeIf {
                it.isNotEmpty()
            }?.let {
                val set = uri.queryParameterNames
                // The query is rebuilt from the kept names. A repeated parameter keeps only its
                // first value.
                newUriBuilder.clearQuery()
                for (name: String in set) {
                    if (!it.contains(name)) {
                        newUriBuilder.appendQueryParameter(name, uri.getQueryParameter(name))
                    }
                }
            }

            //add config
            addConfig.takeIf { it.isNotEmpty() }?.let {
                for (key: String in it) {
                    // The lookup uses the original URI, so a key already present is skipped even
                    // if the remove step dropped it.
                    val value: String? = if (!uri.queryParameterNames.contains(key)) {
                        when (key) {
                            "lat" -> LocationProvider.instance()?.latitude?.toString()
                            "lng" -> LocationProvider.instance()?.longitude?.toString()
                            else -> null
                        }
                    } else {
                        continue
                    }
                    value?.let {
                        newUriBuilder.appendQueryParameter(key, value)
                    }
                }
            }
            return newUriBuilder.build().toString()
        }
    }


    private fun loadConfig() {
        // The web config is stored as text and resolved per URL later. The bridge config has no
        // URL to match, so it is parsed at once.
        HybridSpiDepsApi.getGroup("hhdriver_h5_params_config").takeIf { it.isEnabled }?.experiment().let {
            if (it != null) {
                isAllow = true
                webConfig = it.getValue(CONFIG_KEY, "{}") ?: ""
            } else {
                isAllow = false
            }
        }

        HybridSpiDepsApi.getGroup("hhdriver_h5_bridge_params").takeIf { it.isEnabled }?.experiment().let {
            if (it != null) {
                isBridgeAllow = true
                parseBridgeConfig(it.getValue(CONFIG_KEY, "{}") ?: "")
            } else {
                isBridgeAllow = false
            }
        }
    }

    fun filterParams(params: HashMap<String, Any?>): HashMap<String, Any?> {
        if (isBridgeAllow) {
            //remove config
            bridgeRemoveConfig?.let {
                // Removed keys stay in the map but are blanked by type. For example, "abc" becomes
                // "" and 3.5 becomes the Int 0.
                for (key in it) {
                    if (params.containsKey(key)) {
                        params[key] = when (params[key]) {
                            is String -> ""
                            is Int, is Double, is Float -> 0
                            else -> null
                        }
                    }
                }
            }
            //add config
            bridgeAddConfig?.takeIf { it.isNotEmpty() }?.let {
                for (key in it) {
                    val value = when (key) {
                        "lat" -> LocationProvider.instance()?.latitude
                        "lng" -> LocationProvider.instance()?.longitude
                        else -> null
                    }
                    value?.let {
                        // Location values are stored as strings and overwrite any existing value
                        // for that key.
                        params[key] = value.toString()
                    }
                }
            }
        }

        return params
    }

    private fun buildUrlKeys(uri: Uri): ArrayList<String?> {
        val list = ArrayList<String?>()
        list.add(uri.authority + uri.path)
        list.add(uri.authority)
        list.add("*")
        return list
    }

    private fun parseBridgeConfig(bridgeConfig: String?) {
        // An empty string leaves the previous bridge lists in place.
        if (!TextUtils.isEmpty(bridgeConfig)) {
            val wpHandled: WebParamHandled? = Gson().fromJson(bridgeConfig, WebParamHandled::class.java)
            bridgeRemoveConfig = wpHandled?.removeConfig()
            bridgeAddConfig = wpHandled?.addConfig()
        }
    }

    fun rewriteUrl(url: String?): String? {
        var rwUrl = url
        if (isAllow && URLUtil.isNetworkUrl(url)) {
            // Must run before processUrl, which reads the lists this call sets.
            applyWebConfig(url)
            rwUrl = processUrl(webRemoveConfig, webAddConfig, url)
        }
        return rwUrl
    }

    private fun findMatchedConfig(url: String?): String {
        var json: JSONObject? = null
        var jsonMap: Map<String, Any?>? = null
        try {
            // A parse failure leaves jsonMap null, so no entry is matched.
            jsonMap = JSON.parseObject(webConfig)
        } catch (e: Exception) {
        }
        jsonMap?.let {
            val uri = Uri.parse(url)
            var usedKey = ""
            for (key in buildUrlKeys(uri)) {
                for (mapKey in it.keys) {
                    if (key == mapKey) {
                        usedKey = mapKey
                    }
                }
                // Stops at the first pattern found, so a path-specific entry takes precedence over
                // the host-wide and "*" entries.
                if (usedKey.isNotEmpty()) {
                    break
                }
            }
            val configObject: Any? = it[usedKey]
            if (configObject is JSONObject) {
                json = configObject
            }
        }

        return json.toString()
    }

    private fun applyWebConfig(url: String?) {
        val config = findMatchedConfig(url)
        if (!TextUtils.isEmpty(config)) {
            val wpHandled: WebParamHandled? = Gson().fromJson(config, WebParamHandled::class.java)
            webRemoveConfig = wpHandled?.removeConfig()
            webAddConfig = wpHandled?.addConfig()
        }
    }

    init {
        // Config loading is deferred until the registered group reports onLoad.
        HybridSpiDepsApi.register("hhdriver_h5_params_config", object : HybridSpiDepsApi.Callback {
            override fun onLoad() {
                loadConfig()
            }
        })
    }

}
