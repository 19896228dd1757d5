/*
 * Reports a screenshot tracking event through Omega on the main thread when watermarking is
 * enabled and a content change arrives. Each new URI path sends one event with the watermark short
 * code, the time in Unix seconds and a page id found from the top activity through the tracking
 * config. The config's sample rate decides whether the event is sampled or tracked in full.
 */
package com.didiglobal.watermark.lifecycle

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.didichuxing.omega.sdk.Omega
import com.didiglobal.watermark.utils.Logger
import com.didiglobal.watermark.view.WatermarkViewManager

import config.TrackingConfigHolder

internal class ScreenShotObserver : ContentObserver(Handler(Looper.getMainLooper())) {

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        Logger.d(TAG, "onChanged: uri: $uri")
        val path = uri?.path ?: return
        // latestUrlPath lives in the companion, so all instances share it, and repeated changes
        // for the same path report only once.
        if (WatermarkViewManager.isEnabled && path != latestUrlPath) {
            latestUrlPath = path
            val shortCode = WatermarkViewManager.getResponse()?.data?.shortCode.orEmpty()
            val operationTime = System.currentTimeMillis() / 1000
            val topActivity = TopActivityLifecycleManager.getTopActivity()
            val pageId = if (topActivity != null) {
                TrackingConfigHolder.getConfig()?.pageId(topActivity)
            } else null
            val event = Omega.newEvent(EVENT_SCREEN_SHOT)
            event.putAttr("short_code", shortCode)
            event.putAttr("operation_time", operationTime)
            event.putAttr("page_id", pageId.orEmpty())
            val sampling = TrackingConfigHolder.getConfig()?.sampleRate
            // Only a rate strictly between 0 and 1 samples; null, 0, 1 or more tracks the event in
            // full.
            if (sampling != null && sampling > 0f && sampling < 1f) {
                Logger.d(TAG, "trackEventSampled: sampling: $sampling event: $event")
                Omega.trackEventSampled(event, sampling)
            } else {
                Logger.d(TAG, "trackEvent: $event")
                Omega.trackEvent(event)
            }
        }
    }

    companion object {

        private const val EVENT_SCREEN_SHOT = "tech_watermark_takescreen_en"

        private const val TAG: String = "ScreenShotObserver"

        private var latestUrlPath: String? = null
    }
}
