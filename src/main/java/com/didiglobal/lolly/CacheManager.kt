/*
 * Answers lookups from a concurrent in-memory map keyed by host. Until loadCache sets the dao,
 * update changes memory only. After that, updates also go to the table on the DNS executor, which
 * also runs the first load.
 */
package com.didiglobal.lolly

import android.content.Context
import com.didiglobal.lolly.data.DnsRecord
import util.DnsLog
import x50.DnsRecordDao
import x50.DnsRecordDatabase
import java.util.concurrent.ConcurrentHashMap

/** The HTTP-DNS records: in memory, and (after loadCache) kept in the dns_record table too. */
internal object CacheManager {
    private val records = ConcurrentHashMap<String, DnsRecord>()

    @Volatile
    private var dao: DnsRecordDao? = null

    fun getRecord(host: String): DnsRecord? = records[host]

    /**
     * A host with no record still appears in the result, mapped to null.
     */
    fun getRecords(hosts: Collection<String>): Map<String, DnsRecord?> = hosts.associateWith { records[it] }

    /** Opens the table and loads what it holds (on the DNS thread). */
    fun loadCache(context: Context) {
        val database = DnsRecordDatabase(context.applicationContext ?: context)
        val recordDao = database.dnsRecordDao()
        dao = recordDao
        runOnDnsExecutor {
            val stored = recordDao.getAll().orEmpty()
            // putIfAbsent keeps answers that arrived before the load finished over older stored
            // rows.
            stored.forEach { records.putIfAbsent(it.host, it) }
            DnsLog.info("cache", "loaded ${stored.size} records")
        }
    }

    /** Keeps fresh answers, stamped with the time they arrived. */
    fun update(list: List<DnsRecord>) {
        val now = System.currentTimeMillis()
        list.forEach {
            // Overwrites createTime on the caller's own record objects.
            it.createTime = now
            records[it.host] = it
        }
        val recordDao = dao ?: return
        runOnDnsExecutor { list.forEach { recordDao.insert(it) } }
    }

    /**
     * Only memory is cleared; stored rows remain, and a later loadCache brings them back.
     */
    fun clear() {
        records.clear()
    }
}
