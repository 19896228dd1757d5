/*
 * Sends each outgoing OkHttp request to the URL from the tracking config when one is set, and
 * otherwise passes the request on unchanged.
 */
package com.didiglobal.watermark.net

import com.didiglobal.watermark.utils.Logger

import config.TrackingConfigHolder

import okhttp3.Interceptor
import okhttp3.Response

internal class WatermarkInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val url = TrackingConfigHolder.getConfig()?.url
        return if (url != null) {
            // Method, headers and body carry over, but the whole URL, path included, is replaced.
            val newRequest = chain.request().newBuilder()
                    .url(url)
                    .build()
            Logger.i("WatermarkInterceptor", "intercept: newRequestUrl: $url currentThread: ${Thread.currentThread()}")
            chain.proceed(newRequest)
        } else chain.proceed(chain.request())
    }

}
