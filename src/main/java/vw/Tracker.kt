/*
 * Forwards an event id and its attribute map unchanged to Omega's event tracking.
 */
package vw

import com.didichuxing.omega.sdk.Omega

object Tracker {

    fun track(eventId: String?, mapTracks: Map<String, Any>) {
        Omega.trackEvent(eventId, mapTracks)
    }

}
