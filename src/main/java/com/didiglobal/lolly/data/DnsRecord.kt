/*
 * Room keeps each host's cached answer as one row keyed by host, and the three age checks all
 * compare now minus createTime with the ttl in milliseconds.
 */
package com.didiglobal.lolly.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The HTTP-DNS answer for one host (a row of dns_record): its addresses, their ttl in seconds and
 * when it arrived (createTime, ms). Ages: up to 3/4 of the ttl the record is used as it is; after
 * that it is still used but due for a refresh (isFresh); past the ttl it is expired (!isValid) and
 * used only while the config allows extending the ttl; past twice the ttl it is abandoned.
 */
@Entity(tableName = "dns_record")
data class DnsRecord(
    @PrimaryKey var host: String = "",
    var ips: List<IpRecord> = ArrayList(),
    var ttl: Int = 0,
    var createTime: Long = 0L
) {
    /**
     * Example with ttl 60: isFresh turns true at 45000 ms, isValid turns false at 60000 ms and
     * needForceAbandon turns true at 120000 ms. The Long factors keep the ttl products from
     * overflowing Int. A ttl of 0 makes a record stale, expired and abandoned at once, and the
     * default createTime of 0 makes a record look decades old.
     */
    private fun age(): Long = System.currentTimeMillis() - createTime

    /** Due for a refresh: older than 3/4 of its ttl. */
    fun isFresh(): Boolean = age() >= ttl * 750L

    /** Not yet past its ttl. */
    fun isValid(): Boolean = age() < ttl * 1000L

    /** Too old to use even with an extended ttl: past twice its ttl. */
    fun needForceAbandon(): Boolean = age() >= ttl * 2000L
}
