/*
 * Intercepts link navigation in a FusionWebView. When the FusionEngine config accepts the current
 * page's URL, the requested URL goes to schemeToIntent. That method either hands the URL to
 * another app and consumes it, or returns false so BaseWebViewClient handles it as usual. HTTP
 * links are taken over only when they point at an .apk file. Other links are matched against
 * comma-separated scheme prefixes read once from ConfigCenter.
 */
package jb

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import app.util.CommonUtils

import com.didi.onehybrid.FusionEngine

import cb.BaseWebViewClient
import cc.LogUtil
import gc.ConfigCenter
import sa.FusionWebView

class SchemeWebViewClient : BaseWebViewClient() {
    private val TAG = "SchemeItem"

    private var mSchemeIntent: Array<String> = ",".toRegex()
        .split(ConfigCenter.getString("passenger_fusion_scheme_intent", "scheme", ""))
        .toTypedArray()

    private fun schemeToIntent(context: Context?, url: String?): Boolean {
        if (CommonUtils.isHttpUrl(url)) {
            if (url != null) {
                // Takes the text after the last dot. With no dot, lastIndexOf gives -1, so
                // substring(0) compares the whole URL.
                val extra = url.substring(url.lastIndexOf(".") + 1)
                if (extra == "apk") {
                    try {
                        val intent =
                            Intent(Intent.ACTION_VIEW).apply {
                                addCategory(Intent.CATEGORY_BROWSABLE)
                                setData(Uri.parse(url))
                            }
                        context?.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The .apk link counts as handled even if starting the activity threw, so the
                    // WebView never loads it.
                    return true
                }
            }
            return false
        }
        //按配置的 scheme 前缀拉起外部应用

        try {
            // 拉起失败时跳出循环，提示应用未安装
            run launch@{
                // The first non-blank prefix that starts the URL wins. A throwing startActivity
                // leaves via return@launch and falls through to the not-installed toast, while no
                // match at all returns false.
                mSchemeIntent.forEach { scheme ->
                    LogUtil.i(TAG, "scheme *********** :$scheme")
                    if (!scheme.isBlank() && url?.startsWith(scheme) == true) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            // Starting an activity from a context that is not an Activity needs
                            // the new-task flag.
                            if (context !is Activity) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            LogUtil.i(TAG, "scheme $scheme hit go to app")
                            context?.startActivity(intent)
                            return true
                        } catch (e: Exception) {
                            return@launch
                        }
                    }
                }
                return false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }
        try {
            // Without a context no toast can be shown, yet the URL is still reported as handled.
            context ?: return true
            Toast.makeText(context, "应用未安装", Toast.LENGTH_LONG)
                .show()
            return true
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    override fun shouldOverrideUrlLoading(view: FusionWebView?, url: String?): Boolean {
        LogUtil.i(TAG, "shouldOverrideUrlLoading(url) enter ... , url is : $url")
        // Only pages whose own URL the FusionEngine config supports get scheme handling. A null
        // view or page URL falls through to super.
        val isSupport = view?.url?.let {
            FusionEngine.getInstance().getConfig().isSupportUrl(it)
        } ?: false
        return if (isSupport && schemeToIntent(view?.activity, url)) {
            LogUtil.i(TAG, "shouldOverrideUrlLoading schemeToIntent ...")
            true
        } else {
            super.shouldOverrideUrlLoading(view, url)
        }
    }

}
