/*
 * Wraps the driver state-detection network calls: each method assembles a NetParam from the
 * current location, city and app singletons and passes it to NetRequestManager. The status check
 * and the feature update report their results through a caller-supplied NetRequestCallback. The
 * hot-map and order-list requests instead run on Dispatchers.IO and turn the callback into a
 * suspension, returning the parsed response or throwing. The class keeps no state between calls,
 * so they can be made in any order.
 */
package com.didi.sdk.business.core.statedetection.net

import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.ServerUrls
import com.didi.sdk.business.api.UserManager
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.Schedulers
import com.google.gson.Gson
import gh.NoticeConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.DriverFeatures

/**
 * 状态检测相关请求封装
 */
class StateDetectRemoteBiz {


    /**
     * The notice switch and the location are read when this body runs, so when it is called from
     * checkDriverStatusAsync they reflect the moment the background task starts, not the moment
     * the call was made.
     */
    private fun checkDriverStatus(callback: NetRequestCallback<BaseNetResponse>?) {
        val builder = NetParam.Builder().setBaseUrl(ServerUrls.instance.baseUrl)
            .setPath("dCheckDriverStatus")
            .addParam("message_notice_status", if (NoticeConfig.instance.isNoticeOn) 1 else 0)
            .addParam("lat", LocationProvider.instance().lat)
            .addParam("lng", LocationProvider.instance().lng)
            .addParam("city_id", LocationProvider.instance().cityId)
        NetRequestManager.getInstance().sendRequest(
            builder.build(),
            callback
        )
    }

    /**
     * Only schedules the request on a background thread and returns at once, so the callback is
     * the only way to learn the outcome.
     */
    fun checkDriverStatusAsync(callback: NetRequestCallback<BaseNetResponse>?) {
        Schedulers.runOnBackground { checkDriverStatus(callback) }
    }

    /**
     * 热力图推荐
     */
    suspend fun requestHotMapRecommend() : StateDetectHotMapRecommendResponse{
        // Parameter assembly and the request both happen inside Dispatchers.IO, so the caller's
        // thread does no location lookups or request setup.
        return withContext(Dispatchers.IO) {
            val param = NetParam.Builder()
                .setPath("dHeatMapRecommend")
                .addParam("detection_type", 1)
                .addParam("lat", LocationProvider.instance().lat)
                .addParam("lng", LocationProvider.instance().lng)
                .addParam("city_id", LocationProvider.instance().cityId)
                .setBaseUrl(ServerUrls.instance.baseUrl)
                .build()

            // Turns the one-shot callback into a suspension point: the coroutine stays parked
            // until one of the two callback methods resumes it.
            suspendCancellableCoroutine { continuation ->
                NetRequestManager.getInstance().sendRequest(param,
                    object : NetRequestCallback<StateDetectHotMapRecommendResponse> {
                        override fun onReceiveResponse(id: String?, response: StateDetectHotMapRecommendResponse?) {
                            // Success needs both a parsed body and errno 0; for example, errno 1
                            // or a null body becomes an Exception carrying errmsg, and that
                            // message may itself be null.
                            if (response != null && response.errno == 0) {
                                continuation.resume(response)
                            } else {
                                continuation.resumeWithException(Exception(response?.errmsg))
                            }
                        }

                        // Transport or server errors reach the caller as a thrown Exception rather
                        // than as a return value.
                        override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                            continuation.resumeWithException(Exception(response?.errmsg))
                        }
                    }
                )
            }
        }
    }

    /**
     * 赛博体推荐单
     */
    suspend fun requestCyborgOrder(): StateDetectSelectorOrderListResponse {
        return withContext(Dispatchers.IO) {
            // Most fields are fixed values. mic_status is 1 only while AudioRecordService is
            // recording, and session_id is the current time in epoch milliseconds, so it changes
            // from call to call.
            val builder = NetParam.Builder()
                .setBaseUrl(ServerUrls.instance.cyborgBaseUrl)
                .setPath("dGetCyborgOrderList/index")
                .setRequestType(NetRequestType.POST)
                .addParam("detection_type", 1)
                .addParam("order_type", 0)
                .addParam("scene_type", 1)
                .addParam("filter_type", 2)
                .addParam(
                    "mic_status",
                    if (AudioRecordService.instance.isRecording) 1 else 0
                )
                .addParam("loop_type", 1)
                .addParam("city_id", LocationProvider.instance().cityId)
                .addParam("is_auto", 0)
                .addParam("online_status", 1)
                .addParam("is_need_block", 1)
                .addParam("origin_id", 15)
                .addParam("view_type", 1)
                .addParam("page_size", 6)
                .addParam("sort_type", 0)
                .addParam("session_id", System.currentTimeMillis())
                .addParam("lat", LocationProvider.instance().lat)
                .addParam("lng", LocationProvider.instance().lng)

            suspendCancellableCoroutine { continuation ->
                NetRequestManager.getInstance().sendRequest(
                    builder.build(),
                    object : NetRequestCallback<StateDetectSelectorOrderListResponse> {
                        override fun onReceiveResponse(
                            id: String?,
                            response: StateDetectSelectorOrderListResponse?
                        ) {
                            // The safe call makes a null response fail this check, so resume only
                            // ever receives a non-null body with errno 0.
                            if (response?.errno == 0) {
                                continuation.resume(response)
                            } else {
                                continuation.resumeWithException(Exception(response?.errmsg))
                            }
                        }

                        override fun onReceiveError(
                            id: String?,
                            response: BaseNetResponse
                        ) {
                            // The error body is declared non-nullable here, so errmsg is read
                            // without a safe call, unlike in the hot-map request.
                            continuation.resumeWithException(Exception(response.errmsg))
                        }
                    }
                )
            }

        }
    }

    /**
     * The suspend function yields no result of its own. The server's answer is delivered only
     * through callback, and a null callback leaves the caller with no way to observe it.
     */
    suspend fun requestUpdateDriverFeature(
        updateFeature: List<DriverFeatures.Group.Feature>?,
        callback: NetRequestCallback<BaseNetResponse>?
    ) {
        withContext(Dispatchers.IO) {

            kotlin.runCatching {
                val gsonValue = updateFeature?.get(0)?.value
                gsonValue
            }

            // The request is sent as a POST_JSON body. update_features holds the Gson
            // serialization of the whole list, sent alongside the user token and the app identity
            // from UserManager and AppConfig.
            val builder = NetParam.Builder()
                .setBaseUrl(ServerUrls.instance.driverBaseUrl)
                .setPath("dUpdateDriverFeature/index")
                .setRequestType(NetRequestType.POST_JSON)
                .addParam("ticket", UserManager.getInstance().token)
                .addParam("city_id", LocationProvider.instance().cityId)
                .addParam("lat", LocationProvider.instance().lat)
                .addParam("lng", LocationProvider.instance().lng)
                .addParam("access_key_id", AppConfig.instance().accessKeyId)
                .addParam("appversion", AppConfig.instance().versionName)
                .addParam("update_features", Gson().toJson(updateFeature))
                .build()

            NetRequestManager.getInstance().sendRequest(builder, callback)
        }
    }

}
