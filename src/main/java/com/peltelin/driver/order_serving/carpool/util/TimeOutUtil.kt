/*
 * Runs at most one timer per instance on the main looper. start replaces any running timer and
 * clears isTimeOut. stopTimer must be called when the reply arrives, or the time-out error still
 * fires after 10 000 ms.
 */
package com.peltelin.driver.order_serving.carpool.util

import android.os.Handler
import android.os.Looper
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * Gives a request [TIMEOUT_MS] milliseconds: when no reply stopped the timer by then, the
 * callback hears a time-out error and [isTimeOut] turns true, so a late reply can be dropped.
 */
class TimeOutUtil {

    @Volatile
    var isTimeOut: Boolean = false
        private set

    private val handler = Handler(Looper.getMainLooper())
    private var timeout: Runnable? = null

    fun <T> start(callback: NetRequestCallback<T>) {
        stopTimer()
        // Reset here so one instance can serve the next request.
        isTimeOut = false
        val r = Runnable {
            timeout = null
            // The error is delivered before isTimeOut turns true, so isTimeOut still reads false
            // inside the callback.
            callback.onReceiveError(null, BaseNetResponse(ERRNO_TIMEOUT, "timeout"))
            isTimeOut = true
        }
        timeout = r
        handler.postDelayed(r, TIMEOUT_MS)
    }

    fun stopTimer() {
        timeout?.let { handler.removeCallbacks(it) }
        timeout = null
    }

    companion object {
        const val TIMEOUT_MS = 10_000L
        const val ERRNO_TIMEOUT = -3
    }
}
