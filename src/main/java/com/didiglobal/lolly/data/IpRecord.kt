package com.didiglobal.lolly.data

/** One address of an HTTP-DNS answer. */
data class IpRecord(var ip: String = "")
