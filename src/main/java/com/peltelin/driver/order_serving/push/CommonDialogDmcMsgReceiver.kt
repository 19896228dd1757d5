/*
 * Handles DMC messages of type 991008 for the current active order. When one reports status 1, it
 * parses the message's interceptInfo JSON into an InterceptModel and shows the pickup dialog
 * through ArrivedInterceptUtil. Each failed check returns silently.
 */
package com.peltelin.driver.order_serving.push

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel
import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.Gson
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.order_serving.serving.util.ArrivedInterceptUtil
import dmcmessage.DmcMsg
import dmcreceiver.DmcMsgReceiver

class CommonDialogDmcMsgReceiver : DmcMsgReceiver<CommonDialogDmcResultMsg> {

    override fun getTargetMsgTypes() = intArrayOf(
        991008
    )

    override fun onReceived(dmcMsg: DmcMsg<CommonDialogDmcResultMsg>) {
        Logger2.getInstance().debug(
            "CommonDialogDmcMsgReceiver -> ",
            "msgType = ${getTargetMsgTypes()}, data = ${dmcMsg.msgBody}"
        )
        val body = dmcMsg.msgBody ?: return
        // Nothing is handled without an active order. The check below uses contains, so
        // body.orderId only has to include mOrderId as a substring.
        val orderInfo = OrderCache.getInstance().getCurrentActiveOrder() ?: return
        // 仅处理当前订单的消息
        if (TextUtil.isEmpty(body.orderId) || !body.orderId.contains(orderInfo.mOrderId)) {
            return
        }
        if (body.status != null && body.status == 1) {
            // Status 1 alone is not enough; the active order must also have arrived interception
            // enabled.
            if (!orderInfo.isArrivedInterceptEnabled) {
                return
            }
            val model = parseInterceptModel(body.interceptInfo)
            if (model == null) {
                return
            }
            ArrivedInterceptUtil.showPickupCommonDialog(model)
        }
    }

    private fun parseInterceptModel(json: String?): InterceptModel? {
        if (TextUtil.isEmpty(json)) {
            return null
        }
        // Malformed JSON makes Gson throw, and runCatching turns that into null, so onReceived
        // simply returns.
        return runCatching {
            Gson().fromJson(json, InterceptModel::class.java)
        }.getOrNull()
    }
}
