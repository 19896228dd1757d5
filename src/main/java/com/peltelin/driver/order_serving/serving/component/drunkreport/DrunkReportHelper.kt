/*
 * Wraps the drunk-report network calls behind small callback interfaces. requestWhenWaitPassenger
 * fetches report info for an order, and report submits an answer. Each one calls onSuccess only
 * when the response is non-null, errno is 0 and data is non-null, and calls onFailure otherwise,
 * including on transport errors. reportTripInfo forwards to report with a
 * TripInfoPageReportCallback, whose default onSuccess sends a broadcast of the success action.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportInfo
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult
import kotlin.jvm.JvmStatic

/**
 * The private constructor prevents instances, so every entry point lives in the companion object.
 */
public class DrunkReportHelper private constructor() {

    /**
     * Subclasses must still implement onFailure, and an override of onSuccess that skips super
     * drops the success broadcast.
     */
    abstract class TripInfoPageReportCallback : DrunkReportHelper.ReportCallback {
        override fun onSuccess(info: DrunkReportResult.Data) {
            BroadcastUtil.sendBroadcast(ACTION_TRIP_DRUNK_REPORT_SUCCEED)
        }
    }

    interface ReportCallback {
        fun onSuccess(info: DrunkReportResult.Data)

        fun onFailure()
    }

    interface RequestReportInfoCallback {
        fun onSuccess(info: DrunkReportInfo.Data)

        fun onFailure()
    }

    companion object {
        /**
         * Receivers must register for exactly this action string to learn that a trip-page report
         * succeeded.
         */
        internal const val ACTION_TRIP_DRUNK_REPORT_SUCCEED: String = "com.didi.sdk.business.api.action.drunk_report_succeed"
        internal const val REPORT_LOADING_TIMEOUT: Long = 6000L
        internal const val REPORT_RESULT_SHOW_DURATION_IN_SECOND: Int = 3

        public fun requestWhenWaitPassenger(orderId: String, callback: DrunkReportHelper.RequestReportInfoCallback) {
            DrunkReportBiz.requestReportInfo(orderId, object : NetRequestCallback<DrunkReportInfo> {
                override fun onReceiveResponse(id: String?, result: DrunkReportInfo?) {
                    if (result != null && result.errno == 0 && result.data != null) {
                        callback.onSuccess(result.data)
                    } else {
                        callback.onFailure()
                    }
                }

                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    callback.onFailure()
                }
            })
        }

        public fun report(orderId: String?, questionId: String?, answerType: String?, callback: DrunkReportHelper.ReportCallback) {
            // A null or empty argument fails fast without any network call, so onFailure runs
            // synchronously on the caller's thread.
            if (TextUtil.isEmpty(orderId) || TextUtil.isEmpty(questionId) || TextUtil.isEmpty(answerType)) {
                Logger2.l().info("", "report cancel")
                callback.onFailure()
                return
            }
            // These !! assertions cannot throw, because the check above already returned on null
            // values.
            DrunkReportBiz.report(orderId!!, questionId!!, answerType!!, object : NetRequestCallback<DrunkReportResult> {
                override fun onReceiveResponse(id: String?, result: DrunkReportResult?) {
                    if (result != null && result.errno == 0 && result.data != null) {
                        callback.onSuccess(result.data)
                    } else {
                        callback.onFailure()
                    }
                }

                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    callback.onFailure()
                }
            })
        }

        @JvmStatic
        public fun reportTripInfo(orderId: String?, questionId: String?, answerType: String, callback: DrunkReportHelper.TripInfoPageReportCallback) {
            report(orderId, questionId, answerType, callback)
        }
    }
}
