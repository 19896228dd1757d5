/*
 * Runs DNS work serially on one lazily created single-thread executor; a throwable from a block
 * sets HttpDnsManager.hasThreadError, is logged, and is reported as an Omega event.
 */
package com.didiglobal.lolly

import com.didichuxing.omega.sdk.Omega
import logging.Logger
import java.util.concurrent.Executors

private const val tag = "manager"

private val dnsExecutor by lazy {
    Executors.newSingleThreadExecutor()
}

internal fun runOnDnsExecutor(block: () -> Unit) {
    // Catching inside the task matters because submit() keeps exceptions in the returned Future,
    // which is discarded here.
    dnsExecutor.submit(Runnable {
        try {
            block()
        } catch (e: Throwable) {
            HttpDnsManager.hasThreadError = true
            try {
                Logger.error(tag, "thread error", e)
                val map = HashMap<String, Any?>()
                map["thread_error"] = e.message
                // Milliseconds between HttpDnsManager.initTime and the failure.
                map["after_init"] = System.currentTimeMillis() - HttpDnsManager.initTime
                Omega.trackEvent("tech_lolly_dns_thread_error", map)
            } catch (e: Throwable) {
                // Failures while reporting the error are ignored.
            }
        }
    })
}
