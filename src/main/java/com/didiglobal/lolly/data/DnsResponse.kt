package com.didiglobal.lolly.data

/** The HTTP-DNS server's answer: code 0 and the records of the asked hosts. */
data class DnsResponse(var code: Int = -1, var records: List<DnsRecord>? = null)
