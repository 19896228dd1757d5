package com.didiglobal.lolly

import com.didiglobal.lolly.config.Http
import okhttp3.OkHttpClient

/**
 * Settings of the HTTP-DNS manager: the server URL (a setting; tests point it at this machine),
 * the uid sent with queries, the Apollo toggle that holds the switches (see DnsInfo) and the
 * client the queries go through, or the app's own transport (httpApi) when it gives one.
 */
class HttpDnsConfig @JvmOverloads constructor(
    val baseUrl: String,
    val uid: String,
    val apolloName: String,
    val okHttpClient: OkHttpClient = OkHttpClient(),
    val httpApi: Http.HttpApi? = null
)
