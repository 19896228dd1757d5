/*
 * Forwards each call to HomeEventTracker, so the choose-order button's show and click are tracked
 * from one place.
 */
package com.didi.sdk.business.core.home.util

/**
 * Tracking of the home's choose-order (order selector) button.
 */
object HomeTrack {
    fun trackExpose() {
        HomeEventTracker.trackChooseOrderShow()
    }

    fun trackClick() {
        HomeEventTracker.trackChooseOrderClick()
    }
}
