/*
 * Turns DMC messages of type 991010 into a broadcast that shows the in-service recommended
 * passenger floating bar with the message's text.
 */
package com.peltelin.driver.order_serving.push

import android.content.Intent
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.tools.BroadcastUtil
import dmcmessage.DmcMsg
import dmcreceiver.DmcMsgReceiver

/**
 * 服务中推荐乘客消息接收
 */
class RecommendPsgDmcMsgReceiver : DmcMsgReceiver<RecommendPsgDmcMsg> {

    override fun getTargetMsgTypes() = intArrayOf(
        991010
    )

    override fun onReceived(dmcMsg: DmcMsg<RecommendPsgDmcMsg>) {
        Logger2.getInstance().debug(
            "RecommendPsgDmcMsgReceiver -> ",
            "msgType = ${getTargetMsgTypes()}, data = ${dmcMsg.msgBody}"
        )
        val body = dmcMsg.msgBody ?: return

        //显示文案
        if (body.showFlag != null && body.showFlag == 1) {
            val intent = Intent("action_recommend_psg_floating_bar_show").apply {
                putExtra("param_floating_bar_show_text", body.showText)
            }
            BroadcastUtil.send(intent)
        }
    }
}
