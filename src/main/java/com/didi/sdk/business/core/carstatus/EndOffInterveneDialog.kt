/*
 * Holds one volatile flag that any thread can read or set; the online-state provider checks it
 * before showing an end-off intercept.
 */
package com.didi.sdk.business.core.carstatus

/** The dialog that steps in when the driver goes offline; only one shows at a time. */
object EndOffInterveneDialog {
    @Volatile
    private var showing = false

    @JvmStatic
    fun isShowing(): Boolean = showing

    @JvmStatic
    fun setShowing(showing: Boolean) {
        this.showing = showing
    }
}
