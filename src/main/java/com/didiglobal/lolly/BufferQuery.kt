/*
 * Keeps inFlight, which maps each host to the time its query began. enqueue sends only hosts that
 * are absent or stale there, and the answer clears them. Sends and retries run on the DNS
 * executor, and answers go to CacheManager.update.
 */
package com.didiglobal.lolly

import httpdns.HttpSender
import util.DnsLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Sends HTTP-DNS queries: hosts asked for while a query for them is running are not asked again
 * (until timeout ms have passed); an empty answer is retried up to retryTimes times.
 */
internal object BufferQuery {
    @Volatile
    var timeout: Int = 5000
        private set

    @Volatile
    var retryTimes: Int = 1
        private set

    private val inFlight = ConcurrentHashMap<String, Long>()

    fun setup(timeout: Int, retryTimes: Int) {
        this.timeout = timeout
        this.retryTimes = retryTimes
    }

    /** A host was looked up and needs an answer. */
    fun recordQuery(host: String) {
        enqueue(setOf(host))
    }

    fun enqueue(hosts: Set<String>, preload: Boolean = false) {
        val now = System.currentTimeMillis()
        val toSend = hosts.filter { host ->
            val started = inFlight[host]
            // With timeout 5000 and a start at 1000, the host is skipped at 4000; at 6500 it is
            // marked again and resent.
            if (started == null || now - started >= timeout) {
                inFlight[host] = now
                true
            } else {
                false
            }
        }.toSet()
        if (toSend.isEmpty()) return
        DnsLog.info("buffer", "query ${toSend.size} hosts preload=$preload")
        runOnDnsExecutor { send(toSend, 0) }
    }

    private fun send(hosts: Set<String>, attempt: Int) {
        HttpSender.request(hosts) { records ->
            if (records.isEmpty() && attempt < retryTimes) {
                runOnDnsExecutor { send(hosts, attempt + 1) }
                return@request
            }
            CacheManager.update(records)
            // Removing the hosts lets the next lookup query them again without waiting out the
            // timeout.
            hosts.forEach { inFlight.remove(it) }
        }
    }
}
