/*
 * Declares a single no-argument callback that implementers run when onReport is invoked.
 */
package com.didi.sdk.business.core.locationreport.api.interfaces

interface IReportListener {
    fun onReport()
}
