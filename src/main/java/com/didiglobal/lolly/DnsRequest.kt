/*
 * A mutable result that HttpDnsManager.resolveHost fills in place; HttpDns.lookup uses addresses
 * only when code is null and the list is non-empty.
 */
package com.didiglobal.lolly

import com.didiglobal.lolly.data.DnsRecord
import java.net.InetAddress

/**
 * One lookup through HttpDnsManager.resolveHost. When code stays null the cached addresses may be
 * used (reason tells how: fresh, due for refresh, or expired with an extended ttl); a code says why
 * they may not, and the caller resolves the host as usual.
 */
class DnsRequest(val host: String) {
    var code: Code? = null
    var reason: String = ""
    var record: DnsRecord? = null
    var addresses: List<InetAddress> = emptyList()

    /** No reason to stop yet. */
    val shouldContinue: Boolean
        get() = code == null
}
