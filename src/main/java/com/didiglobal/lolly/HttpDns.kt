/*
 * A singleton okhttp3.Dns whose init forwards to HttpDnsManager.initialize. Whenever
 * HttpDnsManager.isAvailable is false, lookup goes straight to Dns.SYSTEM.
 */
package com.didiglobal.lolly

import android.content.Context
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * The public face of HTTP-DNS: init starts HttpDnsManager; lookup answers from the HTTP-DNS cache
 * when HttpDnsManager.resolveHost allows (and asks the server for the host when it is missing or
 * due), otherwise it resolves the host as usual.
 */
class HttpDns private constructor() : Dns {

    fun init(context: Context, config: HttpDnsConfig) {
        HttpDnsManager.initialize(context, config)
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        if (HttpDnsManager.isAvailable()) {
            val request = DnsRequest(hostname)
            HttpDnsManager.resolveHost(request)
            // A null code with no addresses also falls back, as does any code at all.
            if (request.shouldContinue && request.addresses.isNotEmpty()) {
                return request.addresses
            }
        }
        // Dns.SYSTEM throws UnknownHostException when the name cannot be resolved, and lookup lets
        // it through.
        return Dns.SYSTEM.lookup(hostname)
    }

    companion object {
        const val APOLLO_NAME = "carrot_httpdns"

        private val INSTANCE = HttpDns()

        @JvmStatic
        fun getInstance(): HttpDns = INSTANCE
    }
}
