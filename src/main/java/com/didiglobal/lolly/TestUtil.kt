/*
 * Outside the demo app, check does nothing; inside it, check logs HttpDnsManager's availability
 * and state.
 */
package com.didiglobal.lolly

import httpdns.DemoCheck
import util.DnsLog

/** In the demo app, logs the manager's state after each initialize. */
internal object TestUtil {
    fun check() {
        if (DemoCheck.isDemo()) {
            DnsLog.info("test", "available=${HttpDnsManager.isAvailable()} state=${HttpDnsManager.state}")
        }
    }
}
