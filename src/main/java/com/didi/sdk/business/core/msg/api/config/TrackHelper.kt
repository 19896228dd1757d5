/*
 * Routes tracking events through a global delegate that can be set at any time. Until
 * trackDelegate is assigned, track calls are silently dropped.
 */
package com.didi.sdk.business.core.msg.api.config

object TrackHelper {
    interface TrackDelegate {
        fun track(name: String, params: MutableMap<String, Any?>?)
    }

    var trackDelegate: TrackDelegate? = null

    fun track(name: String, params: MutableMap<String, Any?>?){
        trackDelegate?.track(name, params)
    }
}
