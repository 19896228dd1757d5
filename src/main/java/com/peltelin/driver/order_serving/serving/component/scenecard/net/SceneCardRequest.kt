/*
 * Builds and sends the scene-card network request for an order, and the result goes to the
 * caller's callback.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.net

import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.UserInfoProvider
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse

class SceneCardRequest {

    /**
     * Returns whatever NetRequestManager.sendRequest returns; the response or failure is reported
     * through callback, not through the return value.
     */
    fun getSceneCard(orderId: String?, callback: NetRequestCallback<SceneCardResponse>): Any? {
        // The token and city id are read from the providers each time the method is called, and
        // orderId goes under "oid" unchecked, even when null.
        val param = NetParam.Builder()
            .setToken(UserInfoProvider.getInstance().token)
            .setPath(PATH)
            .setRequestType(NetRequestType.POST)
            .setThreadType(ThreadType.MAIN)
            .addParam("oid", orderId)
            .addParam("city_id", LocationProvider.getInstance().cityId)
            .build()
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }

    companion object {
        /**
         * The request path is passed through setPath on every call.
         */
        private const val PATH = "dGetSceneCard"
    }
}
