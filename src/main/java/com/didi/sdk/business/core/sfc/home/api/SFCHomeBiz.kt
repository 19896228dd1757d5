/*
 * Builds network requests for the home screen and invite flows and hands each one to
 * NetRequestManager; results reach the caller only through its NetRequestCallback. The @JvmStatic
 * invite calls fill a NetParam builder themselves, adding location and the optional order fields.
 * The suspend functions switch to Dispatchers.IO and call private one-line helpers, which all go
 * through request(). Every request reads the user token, and where used the location and host, at
 * the moment it is built, and the object keeps no state between calls.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.HostConfig
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.UserInfoProvider
import com.didi.sdk.business.core.sfc.home.model.CheckTravelStatusResponse
import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.business.core.sfc.home.model.SFCPublishTravelResponse
import com.didi.sdk.business.core.sfc.home.model.SFCTimePickerResponse
import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse
import com.didi.sdk.business.core.sfc.home.util.invite.InviteOrder
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.tools.utils.TextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SFCHomeBiz {
    /**
     * 发起邀请
     */
    @JvmStatic
    fun createInvite(inviteOrder: InviteOrder, callback: NetRequestCallback<String>): Any? {
        // Unlike request(), this builder never calls setBaseUrl, and neither does
        // queryStriveStatus.
        val builder = NetParam.Builder()
        builder.setPath("dCreateInvite")
        builder.setToken(UserInfoProvider.getInstance().token)
        // lat, lng and city_id are read from LocationProvider on each call rather than taken from
        // inviteOrder.
        builder.addParam("lat", LocationProvider.getInstance().lat)
        builder.addParam("lng", LocationProvider.getInstance().lng)
        builder.addParam("city_id", LocationProvider.getInstance().cityId)
        builder.addParam("oid", inviteOrder.oid) // 当前订单ID
        // Optional fields are added only when present: strings must be non-empty, and startTime
        // and seatCount must be non-null. Example: with oid set, an empty reportOper, seatCount 2
        // and every other field null, the request carries only lat, lng, city_id, oid and
        // seat_count=2.
        if (!TextUtil.isEmpty(inviteOrder.reportOper)) {
            builder.addParam("report_oper", inviteOrder.reportOper)
        }
        if (!TextUtil.isEmpty(inviteOrder.travelId)) {
            builder.addParam("travel_id", inviteOrder.travelId)
        }
        // Only null is skipped here, so a startTime or seatCount of 0 is still sent.
        if (inviteOrder.startTime != null) {
            builder.addParam("start_time", inviteOrder.startTime)
        }
        if (inviteOrder.seatCount != null) { // 乘客人数
            builder.addParam("seat_count", inviteOrder.seatCount)
        }
        if (!TextUtil.isEmpty(inviteOrder.gvid)) {
            builder.addParam("gvid", inviteOrder.gvid)
        }
        if (!TextUtil.isEmpty(inviteOrder.recallTicket)) {
            builder.addParam("recall_ticket", inviteOrder.recallTicket)
        }
        // The return value of sendRequest is passed back untouched as Any?, while the response
        // body arrives as a String through callback.
        return NetRequestManager.getInstance().sendRequest(builder.build(), callback)
    }

    /**
     * 检查抢单结果
     */
    @JvmStatic
    fun queryStriveStatus(inviteOrder: InviteOrder, callback: NetRequestCallback<String>): Any? {
        // recallTicket is sent as push_token without the emptiness check that createInvite
        // applies, and no location parameters are included.
        val param = NetParam.Builder()
            .setPath("dQueryStriveStatus/index")
            .setToken(UserInfoProvider.getInstance().token)
            .addParam("oid", inviteOrder.oid)
            .addParam("push_token", inviteOrder.recallTicket)
            .build()
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }

    /**
     * 获取首页远途信息
     */
    suspend fun getSfcIndex(callback: NetRequestCallback<SFCIndexResponse>) {
        // Only the request building and the sendRequest call run on the IO dispatcher. The
        // coroutine resumes as soon as sendRequest returns and its return value is dropped, so
        // callers get results only through callback.
        withContext(Dispatchers.IO) {
            sfcIndexRequest(callback)
        }
    }

    /**
     * 检查某个行程状态
     */
    suspend fun checkTravelStatus(
        travelId: String,
        callback: NetRequestCallback<CheckTravelStatusResponse>
    ) {
        // travelId goes out as travel_id, and an empty string is sent as it is because nothing
        // checks it.
        withContext(Dispatchers.IO) {
            checkTravelStatusRequest(travelId, callback)
        }
    }

    /**
     * 获取预约时间
     */
    suspend fun getSfcTimePicker(
        oid: String,
        callback: NetRequestCallback<SFCTimePickerResponse>
    ) {
        // Apart from the token, oid is the only parameter sent.
        withContext(Dispatchers.IO) {
            sfcTimePickerRequest(oid, callback)
        }
    }

    /**
     * 获取业务订单列表
     */
    suspend fun getBusinessOrderList(
        params: Map<String, Any?>,
        callback: NetRequestCallback<SFCOrderResponse>
    ) {
        // params goes to putParams unchanged, so its keys must already be the server's field
        // names, and null values are passed on as given.
        withContext(Dispatchers.IO) {
            businessOrderListRequest(params, callback)
        }
    }

    /**
     * 检查抢单结果
     */
    suspend fun checkStriveOrder(oid: String, callback: NetRequestCallback<BaseNetResponse>) {
        // This differs from queryStriveStatus: it uses path dCheckStriveOrder, sends no push_token
        // and gives the callback a plain BaseNetResponse.
        withContext(Dispatchers.IO) {
            checkStriveOrderRequest(oid, callback)
        }
    }

    /**
     * 获取业务区域
     */
    suspend fun getBusinessArea(
        params: Map<String, Any?>,
        callback: NetRequestCallback<SFCBusinessAreaResponse>
    ) {
        withContext(Dispatchers.IO) {
            businessAreaRequest(params, callback)
        }
    }

    /**
     * 获取首页活动
     */
    suspend fun getSfcIndexActs(callback: NetRequestCallback<SFCActResponse>) {
        withContext(Dispatchers.IO) {
            sfcIndexActsRequest(callback)
        }
    }

    /**
     * 获取行程列表
     */
    suspend fun getTravelList(callback: NetRequestCallback<SFCTravelResponse>) {
        withContext(Dispatchers.IO) {
            travelListRequest(callback)
        }
    }

    /**
     * 发布行程
     */
    suspend fun publishTravel(
        params: Map<String, Any?>,
        callback: NetRequestCallback<SFCPublishTravelResponse>
    ) {
        // As with the order lists, params supplies every field except the token, and nothing here
        // checks its contents.
        withContext(Dispatchers.IO) {
            publishTravelRequest(params, callback)
        }
    }

    /**
     * 获取目的县信息
     */
    suspend fun getDestCountyInfo(
        targetCityId: Int,
        callback: NetRequestCallback<SFCDestCountyResponse>
    ) {
        // targetCityId stays an Int in the parameter map.
        withContext(Dispatchers.IO) {
            destCountyInfoRequest(targetCityId, callback)
        }
    }

    /**
     * This shares SFCOrderResponse and its signature with getBusinessOrderList but sends to
     * dSfcOrderList, so swapping the two changes which endpoint is called.
     */
    suspend fun getSfcOrderList(
        params: Map<String, Any?>,
        callback: NetRequestCallback<SFCOrderResponse>
    ) {
        withContext(Dispatchers.IO) {
            sfcOrderListRequest(params, callback)
        }
    }

    /** Grabs an invite order: as in BroadOrderBiz.strive, an invite's grab is its dCreateInvite request. */
    @JvmStatic
    fun striveOrder(inviteOrder: InviteOrder, callback: NetRequestCallback<String>): Any? = createInvite(inviteOrder, callback)

    // No file gives these requests' paths: each is named after its request, in the app's "dName" form.
    private fun <T> request(path: String, params: Map<String, Any?>, callback: NetRequestCallback<T>): Any? {
        // Every suspend path meets here. The base URL comes from HostConfig and the token from
        // UserInfoProvider at build time, and T ties the callback's type to the call, so each
        // helper keeps its own response model.
        val param = NetParam.Builder()
            .setBaseUrl(HostConfig.getInstance().host)
            .setPath(path)
            .setToken(UserInfoProvider.getInstance().token)
            .putParams(params)
            .build()
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }

    /**
     * The empty map means the token is the only value sent, and the same holds for the acts and
     * travel-list helpers.
     */
    private fun sfcIndexRequest(callback: NetRequestCallback<SFCIndexResponse>) = request("dSfcIndex", emptyMap(), callback)

    private fun checkTravelStatusRequest(travelId: String, callback: NetRequestCallback<CheckTravelStatusResponse>) =
        request("dCheckTravelStatus", mapOf("travel_id" to travelId), callback)

    private fun sfcTimePickerRequest(oid: String, callback: NetRequestCallback<SFCTimePickerResponse>) =
        request("dSfcTimePicker", mapOf("oid" to oid), callback)

    private fun businessOrderListRequest(params: Map<String, Any?>, callback: NetRequestCallback<SFCOrderResponse>) =
        request("dBusinessOrderList", params, callback)

    private fun checkStriveOrderRequest(oid: String, callback: NetRequestCallback<BaseNetResponse>) =
        request("dCheckStriveOrder", mapOf("oid" to oid), callback)

    private fun businessAreaRequest(params: Map<String, Any?>, callback: NetRequestCallback<SFCBusinessAreaResponse>) =
        request("dBusinessArea", params, callback)

    private fun sfcIndexActsRequest(callback: NetRequestCallback<SFCActResponse>) = request("dSfcIndexActs", emptyMap(), callback)

    private fun travelListRequest(callback: NetRequestCallback<SFCTravelResponse>) = request("dTravelList", emptyMap(), callback)

    private fun publishTravelRequest(params: Map<String, Any?>, callback: NetRequestCallback<SFCPublishTravelResponse>) =
        request("dPublishTravel", params, callback)

    /**
     * Example: a targetCityId of 5 gives the single parameter target_city_id=5.
     */
    private fun destCountyInfoRequest(targetCityId: Int, callback: NetRequestCallback<SFCDestCountyResponse>) =
        request("dDestCountyInfo", mapOf("target_city_id" to targetCityId), callback)

    /**
     * Its path differs from businessOrderListRequest even though both pass params straight through
     * and parse into SFCOrderResponse.
     */
    private fun sfcOrderListRequest(params: Map<String, Any?>, callback: NetRequestCallback<SFCOrderResponse>) =
        request("dSfcOrderList", params, callback)
}
