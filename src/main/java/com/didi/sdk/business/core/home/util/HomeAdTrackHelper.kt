/*
 * Hands each URL to TrackReporter, tagged as a click or as an exposure; a null list or an empty
 * list sends nothing.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.api.TrackReporter

/** Calls the ad tracking URLs of home content. */
object HomeAdTrackHelper {
    @JvmStatic
    fun trackClicks(urls: List<String>?) {
        urls?.forEach { TrackReporter.getInstance().report(it, TrackReporter.TYPE_CLICK) }
    }

    @JvmStatic
    fun reportImpTracks(urls: List<String>?) {
        urls?.forEach { TrackReporter.getInstance().report(it, TrackReporter.TYPE_EXPOSURE) }
    }
}
