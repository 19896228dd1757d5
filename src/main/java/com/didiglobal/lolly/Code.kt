/*
 * Any value set on DnsRequest.code makes HttpDns.lookup fall back to Dns.SYSTEM.
 */
package com.didiglobal.lolly

/** Why a host was not answered from the HTTP-DNS cache (see HttpDnsManager.resolveHost). */
enum class Code {
    HostIsEmpty,
    HostIsIpv4,
    HostLikeIpv6,
    NoDnsRecord,
    IpsIsEmpty,
    NeedForceAbandon,
    NotExtendTTL,
    ThrowError
}
