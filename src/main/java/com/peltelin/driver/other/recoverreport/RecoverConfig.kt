/*
 * Reads the remote toggle on every property access, so a change takes effect without a restart and
 * nothing is cached here.
 */
package com.peltelin.driver.other.recoverreport

import com.didichuxing.apollo.sdk.Apollo

/**
 * Remote settings of the kill/recover report: the toggle "hh_driver_recover_report" turns it on;
 * its parameter "interval" is the seconds between two timestamp refreshes (60 unless set).
 */
object RecoverConfig {
    const val TOGGLE = "hh_driver_recover_report"
    const val DEFAULT_INTERVAL = 60

    /**
     * Both properties read the same toggle, each one afresh on every access.
     */
    val isEnabled: Boolean
        get() = Apollo.getToggle(TOGGLE).allow()

    val interval: Int
        get() = Apollo.getToggle(TOGGLE).experiment.getParam("interval", DEFAULT_INTERVAL)
}
