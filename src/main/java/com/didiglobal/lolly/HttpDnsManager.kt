/*
 * Routes host lookups through cached HTTP-DNS records and keeps that cache warm. init() stores the
 * app's context and config, and start() hands them to initialize(). initialize() runs once, then
 * reapplies toggle settings through updateDnsInfo() whenever the toggle cache loads or a toggle
 * changes. The first enabled update loads the cache, queues preload hosts and, ten seconds later,
 * starts a repeating loop that re-queues core hosts. resolveHost() reads the shared state and
 * CacheManager and writes a code or reason onto each request; dnsInited, dnsEnable and dnsError
 * together decide isAvailable().
 */
package com.didiglobal.lolly

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener
import com.didiglobal.lolly.config.LollyConfig
import com.didiglobal.lolly.data.DnsRecord
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.DnsLog
import util.IpChecker
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean

object HttpDnsManager {

    /** Gets the answer body of a query sent through the app's transport ("" for none). */
    fun interface HttpDnsCallback {
        fun onResponse(response: String)
    }

    /**
     * Lets Java callers reach the singleton; it returns the object itself.
     */
    @JvmStatic
    fun getInstance(): HttpDnsManager = this

    private var appContext: Context? = null

    private var appConfig: LollyConfig? = null

    /** The app's config (net.selrenix.HttpDnsConfig); HTTP-DNS starts with it at start(). */
    fun init(context: Context, config: LollyConfig) {
        // Falls back to the given context when it has no application context.
        appContext = context.applicationContext ?: context
        appConfig = config
    }

    /** Starts HTTP-DNS on the app's toggle with queries sent through the app's transport, then asks for its pre hosts. */
    fun start() {
        // Does nothing if init() was never called; once it has been called, appContext is
        // non-null.
        val config = appConfig ?: return
        initialize(appContext!!, HttpDnsConfig("", "", HttpDns.APOLLO_NAME, httpApi = config.httpApi))
        // The app's pre hosts are queued here, separately from the toggle's preload hosts, which
        // are queued on the first update.
        config.dnsParam?.let { BufferQuery.enqueue(it.preHosts.toSet(), true) }
    }

    var initTime: Long = 0L

    /**
     * Kept from the first initialize(); later calls leave it unchanged.
     */
    internal var config: HttpDnsConfig? = null

    /**
     * Null until the first enabled update, and replaced only by toggle info that differs from it.
     * resolveHost and the core host loop read it with !!.
     */
    internal var state: DnsInfo? = null

    /**
     * Starts true and is overwritten on each update that gets past the dnsError check, so a
     * disabled toggle makes isAvailable() false without clearing state.
     */
    var dnsEnable = AtomicBoolean(true)
        private set

    var dnsError = false

    var hasThreadError = false

    val dnsInited = AtomicBoolean()

    /**
     * True only after initialize() has run, while the toggle is enabled and no error is flagged.
     */
    fun isAvailable(): Boolean {
        return dnsInited.get() && dnsEnable.get() && !dnsError
    }

    /**
     * 解析Request的Host
     */
    fun resolveHost(req: DnsRequest) {
        val host = req.host
        try {
            // Empty hosts and literal-IP hosts get a stop code; any other host leaves the code as
            // it was.
            when {
                host.isEmpty() -> req.code = Code.HostIsEmpty
                IpChecker.isIpv4(host) -> req.code = Code.HostIsIpv4
                IpChecker.isIpv6Like(host) -> req.code = Code.HostLikeIpv6
            }

            // Hosts that are empty or literal IPs are not queried
            if (!req.shouldContinue) {
                return
            }

            // No record gives NoDnsRecord, and a record with no usable IPs gives IpsIsEmpty.
            // Otherwise the addresses stay on req, while freshness, validity, forced abandon and
            // the TTL setting choose a code or reason.
            val dnsRecord = CacheManager.getRecord(host)
            if (dnsRecord == null) {
                req.code = Code.NoDnsRecord
            } else if (dnsRecord.resolveAddresses(req)) {
                req.code = Code.IpsIsEmpty
            } else {
                // A record that is still fresh needs no new query
                if (!dnsRecord.isFresh()) {
                    // This branch and the early return above leave before recordQuery, so the host
                    // is not recorded on either path.
                    req.reason = "!SoftExpired"
                    return
                }

                if (!dnsRecord.isValid()) {
                    req.reason = "!Expired"
                } else if (dnsRecord.needForceAbandon()) {
                    req.code = Code.NeedForceAbandon
                } else if (state!!.isExtendTtl()) {
                    req.reason = "extendTTL"
                } else {
                    req.code = Code.NotExtendTTL
                }
            }
        } catch (e: Throwable) {
            // A failure in the lookup, address parsing or state access becomes ThrowError. If even
            // setting the code fails, the host is still recorded before the error is rethrown.
            try {
                req.code = Code.ThrowError
            } catch (t: Throwable) {
                BufferQuery.recordQuery(host)
                throw t
            }
        }
        // Reached by every path that did not return early, including the ThrowError one.
        BufferQuery.recordQuery(host)
    }

    private fun DnsRecord.resolveAddresses(req: DnsRequest): Boolean {
        // Attaches the record even when the caller will go on to report it as empty.
        req.record = this
        val ipRecords = ips
        // Blank IP strings are dropped before parsing, so a record holding only blanks returns
        // true, as does one with no IPs.
        val addresses = ipRecords.filter { it.ip.isNotEmpty() }.map {
            InetAddress.getByName(it.ip)
        }
        req.addresses = addresses
        return req.addresses.isEmpty()
    }

    private fun startCoreHostLoop() {
        GlobalScope.launch {
            try {
                // Intervals under 60 seconds are raised to 60, so a loopInterval of 30 waits one
                // minute and 120 waits two.
                var interval = state!!.loopInterval
                if (interval < 60) interval = 60
                DnsLog.info("manager", "core host loop wait=${interval}s size=${state!!.coreHosts.size}")
                delay(interval.toLong() * 1000)
            } catch (t: Throwable) {
                // Leaving here, for example on cancellation during delay, stops the loop for good.
                return@launch
            }
            try {
                if (state!!.coreHosts.isNotEmpty()) {
                    // Keeps the core hosts whose record reports fresh or that have no record at
                    // all, then queues them.
                    val hosts = CacheManager.getRecords(state!!.coreHosts).filter {
                        it.value?.isFresh() ?: true
                    }.keys.toSet()
                    DnsLog.info("manager", "core host loop action size=${hosts.size}")
                    BufferQuery.enqueue(hosts)
                }
                // Each round launches a new coroutine for the next wait; any error in this block
                // stops the loop silently.
                startCoreHostLoop()
            } catch (t: Throwable) {
            }
        }
    }

    private fun updateDnsInfo(context: Context, config: HttpDnsConfig) {
        // Once dnsError is set, all toggle changes are ignored.
        if (dnsError) return
        val newInfo = DnsInfo.fromConfig(config)
        DnsLog.info("manager", "dns apollo info $newInfo")
        dnsEnable.set(newInfo.enabled)
        // A disabled toggle returns here and leaves state and the queue settings untouched.
        if (!dnsEnable.get()) {
            DnsLog.warn("manager", "dnsEnable=false")
            return
        }
        val firstRun = state == null
        if (!firstRun && DnsInfo.isSame(state!!, newInfo)) {
            DnsLog.info("manager", "dns apollo info set fail: same to old")
            return
        }
        state = newInfo
        DnsLog.info("manager", "dns apollo info set succeed firstRun=$firstRun")
        // Timeout and retry count are reapplied on every accepted change, not just the first.
        BufferQuery.setup(newInfo.timeout, newInfo.retryTimes)
        if (firstRun) {
            IpChecker.initialize(context)
            CacheManager.loadCache(context)
            // On first run only, the cache is loaded before preload hosts are queued, and the core
            // host loop starts ten seconds later from the main thread.
            Handler(Looper.getMainLooper()).postDelayed(Runnable { startCoreHostLoop() }, 10 * 1000L)
            BufferQuery.enqueue(newInfo.preloadHosts.toSet(), true)
        }
    }

    internal fun initialize(context: Context, config: HttpDnsConfig) {
        // Only the first call sets things up; later calls, including a repeated start(), go
        // straight to TestUtil.check().
        if (dnsInited.compareAndSet(false, true)) {
            initTime = System.currentTimeMillis()
            this.config = config
            // The same wrapped update runs now and again on each toggle cache load or toggle
            // change, always with this first config.
            fun updateDnsInfo0() = runSafely { updateDnsInfo(context, config) }
            updateDnsInfo0()
            Apollo.addCacheLoadedListener(object : OnCacheLoadedListener {
                override fun onCacheLoaded() {
                    DnsLog.info("manager", "Apollo changed--cache")
                    updateDnsInfo0()
                }
            })
            Apollo.addToggleStateChangeListener(object : OnToggleStateChangeListener {
                override fun onStateChanged() {
                    DnsLog.info("manager", "Apollo changed--toggle")
                    updateDnsInfo0()
                }
            })
        }
        TestUtil.check()
    }
}
