/*
 * Resolves a set of host names to DNS records in one batch query and delivers them to a callback.
 * If the config supplies its own transport, the hosts go to it and its reply body is parsed.
 * Otherwise they are posted as a form field to the configured base URL through OkHttp
 * asynchronously. Both paths end in parse, so the callback receives records or an empty list.
 * HttpDnsManager.config must be set beforehand, since it is dereferenced with !!.
 */
package httpdns

import com.didiglobal.lolly.HttpDnsManager
import com.didiglobal.lolly.data.DnsRecord
import com.didiglobal.lolly.data.DnsResponse
import kotlin.jvm.JvmStatic
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.HttpURLConnection

object HttpSender {

  const val tag = "HttpSender"

  @JvmStatic
  fun request(list: Set<String>, dnsCallback: (List<DnsRecord>) -> Unit) {

    // An empty set answers at once with an empty list and sends nothing.
    if (list.isEmpty()) {
      dnsCallback.invoke(arrayListOf())
      return
    }

    // The app's own transport, when given, sends the query and hands back the answer body.
    val httpApi = HttpDnsManager.config!!.httpApi
    if (httpApi != null) {
      httpApi.batchQueryHosts(list.toList()) { body -> dnsCallback.invoke(parse(body)) }
      return
    }

    val url = StringBuilder().append(HttpDnsManager.config!!.baseUrl)
      .append("?v=1.0.0")
      .append("&ipv6=1")
      .append("&uid=").append(HttpDnsManager.config!!.uid.ifEmpty { null })
      .toString()

    val sb = StringBuilder()
    // Hosts are joined by single spaces, e.g. {"a.com", "b.com"} becomes "a.com b.com".
    list.forEachIndexed { i, s ->
      if (i != 0) {
        sb.append(" ")
      }
      sb.append(s)
    }
    val postBody = FormBody.Builder()
      .add("hosts", sb.toString())
      .build()

    // FORCE_NETWORK keeps OkHttp from answering from its HTTP cache, so stale DNS replies are not
    // reused.
    val request = Request.Builder()
      .url(url)
      .post(postBody)
      .cacheControl(CacheControl.FORCE_NETWORK)
      .build()

    HttpDnsManager.config!!.okHttpClient.newCall(request).enqueue(object : Callback {

      override fun onFailure(call: Call, e: IOException) {
        Logger.error(tag, "onFailure", e)
        dnsCallback.invoke(arrayListOf())
      }


      override fun onResponse(call: Call, response: Response) {
        var body: String? = null
        try {
          // Any status other than 200 leaves body null, which parse turns into an empty list.
          if (response.code() == HttpURLConnection.HTTP_OK) {
            body = response.body()?.string()
          }
        } catch (e: Exception) {
          Logger.error(tag, "onResponse error", e)
        }
        dnsCallback.invoke(parse(body))
      }
    })
  }

  private fun parse(body: String?): List<DnsRecord> {
    try {
      if (!body.isNullOrEmpty()) {
        val rsp = JsonUtils.gson.fromJson(body, DnsResponse::class.java)
        // Records without a host or with a ttl of zero or less are dropped before the code check.
        var dnsRecords = rsp.records?.filter { (it.host.isNotEmpty() && it.ttl > 0) }
        if (rsp.code == 0 && !dnsRecords.isNullOrEmpty()) {
          dnsRecords.forEach {
            // Records with null or empty ips get a fresh empty list, so consumers can iterate
            // without a null check.
            if (it.ips.isNullOrEmpty()) {
              it.ips = ArrayList()
            }
          }
          return dnsRecords
        }
      }
    } catch (e: Exception) {
      Logger.error(tag, "onResponse error", e)
    }
    // A non-200 status (no body), nonzero code, empty record set or parse error gives an empty
    // list, so the callback always fires exactly once.
    return arrayListOf()
  }

}
