/*
 * Builds requests against the host from HostConfig and hands them to NetRequestManager, returning
 * whatever handle sendRequest gives. A home info request carries the current location's
 * coordinates and city, and its answer goes through a wrapper that stores the menu before the
 * caller hears of it. A tool report is posted with the caller's parameters as they are.
 */
package com.didi.sdk.business.core.home.api

import com.didi.sdk.business.api.HostConfig
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.core.home.HHHomeViewModel
import com.didi.sdk.business.core.home.model.HomeDInfoResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType

/**
 * The home page's calls on the driver API host: the home info (dInfo, answered as
 * HomeDInfoResponse, whose menu is kept in HHHomeViewModel's store) and the report of a tapped driver tool. Each returns the request handle.
 */
object HomeApiRequest {

    fun requestHomeInfo(callback: NetRequestCallback<HomeDInfoResponse>): Any? {
        // LocationProvider may give null, and then each location parameter is passed as null.
        val location = LocationProvider.getInstance()
        val param = NetParam.Builder()
            .setBaseUrl(HostConfig.getInstance().host)
            .setPath("dInfo")
            .addParam("lat", location?.lat)
            .addParam("lng", location?.lng)
            .addParam("city_id", location?.cityId)
            .build()
        // The caller's callback is wrapped rather than passed on, so the menu is stored before the
        // caller runs. Errors are forwarded unchanged and leave the store as it was.
        return NetRequestManager.getInstance().sendRequest(param, object : NetRequestCallback<HomeDInfoResponse> {
            override fun onReceiveResponse(url: String?, response: HomeDInfoResponse) {
                // the menu of a good answer is kept for the home screen (logo, registration page,
                // personal centre, listening assistant)
                response.data?.menu?.takeIf { response.errno == 0 }?.let { HHHomeViewModel.saveMenu(it) }
                callback.onReceiveResponse(url, response)
            }

            override fun onReceiveError(url: String?, response: BaseNetResponse?) {
                callback.onReceiveError(url, response)
            }
        })
    }

    /**
     * Lets Java call HomeApiRequest.reportTool directly; requestHomeInfo has no such annotation,
     * so Java reaches it through INSTANCE.
     */
    @JvmStatic
    fun reportTool(params: Map<String, Any?>, callback: NetRequestCallback<BaseNetResponse>): Any? {
        val param = NetParam.Builder()
            .setBaseUrl(HostConfig.getInstance().host)
            .setPath("dReportTool")
            .setRequestType(NetRequestType.POST)
            .putParams(params)
            .build()
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }
}
