/*
 * Builds a POST request to the dUpdateDeparture path with the shared common params plus update_id
 * and oid. It hands the request to NetRequestManager, which reports a ModifyDepartureResultModel
 * to the caller's callback.
 */
package com.peltelin.driver.order_serving.modifydeparture.api

import com.didi.sdk.business.api.CommonParamsProvider
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel

class ModifyDepartureBiz {

    /**
     * 修改出发点
     */
    fun updateDeparture(updateId: String?, oid: String?, callback: NetRequestCallback<ModifyDepartureResultModel>?): Any? {
        val param = NetParam.Builder()
            .setCommonParams(CommonParamsProvider.getInstance().getCommonParams())
            .setPath("dUpdateDeparture")
            .setRequestType(NetRequestType.POST)
            .setThreadType(ThreadType.MAIN)
            .addParam("update_id", updateId)
            .addParam("oid", oid)
            .build()
        // The method returns whatever sendRequest returns. Null ids and a null callback are passed
        // on unchecked.
        return NetRequestManager.getInstance().sendRequest(param, callback)
    }
}
