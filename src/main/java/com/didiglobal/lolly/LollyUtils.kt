/*
 * Catches any Throwable, Errors included, and logs it under the manager tag.
 */
package com.didiglobal.lolly

import util.DnsLog

/** Runs block and logs instead of throwing. */
internal inline fun runSafely(block: () -> Unit) {
    try {
        block()
    } catch (t: Throwable) {
        DnsLog.error("manager", "runSafely", t)
    }
}
