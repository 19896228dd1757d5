/*
 * Reports a dialed number's status to the server's dUploadCallStatus path. Callers use the static
 * uploadCallStatus, which passes the work to Schedulers.execute. That runs sendCallStatus, which
 * builds a request from the SDK base URL, order id, phone id, phone type and status, then sends it
 * with the optional callback.
 */
package com.peltelin.driver.smartcall

import com.didi.sdk.business.api.SdkConfig
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.tools.utils.Schedulers
import kotlin.jvm.JvmStatic

class CallStatusUploader {

    companion object {

        private fun sendCallStatus(
            oid:String?, phoneId: String?, phoneType:Int?, status:Int?,
            callback: NetRequestCallback<BaseNetResponse>?
        ) {
            val paramBuilder = NetParam.Builder()
                .setBaseUrl(SdkConfig.getInstance().getBaseUrl())
                .setPath("dUploadCallStatus")
                .addParam("oid",oid)
                .addParam("phone_id", phoneId)
                .addParam("phone_type", phoneType)
                .addParam("status", status)

            NetRequestManager.getInstance().sendRequest(paramBuilder.build(), callback)
        }

        /**
         * 拨打号码状态返回
         * @param phoneId 待拨打电话号码id
         * @param phoneType 待拨打电话类型
         * @param status 待拨打电话状态
         * @param oid 订单id
         */
        @JvmStatic
        fun uploadCallStatus(
            phoneId: String?, phoneType:Int?, status:Int?, oid:String?, callback: NetRequestCallback<BaseNetResponse>?
        ) {
            // The public method takes phoneId first and oid last, but sendCallStatus takes oid
            // first, so keep the argument mapping on the next line in step.
            Schedulers.execute {
                sendCallStatus(oid, phoneId,phoneType,status, callback)
            }
        }
    }

}
