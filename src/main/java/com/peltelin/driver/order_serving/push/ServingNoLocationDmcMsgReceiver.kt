/*
 * Records each DMC message of type 991005, the in-service no-location push, as an Omega tracking
 * event carrying the order id and status from its body.
 */
package com.peltelin.driver.order_serving.push

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.OmegaTracker
import dmcmessage.DmcMsg
import dmcreceiver.DmcMsgReceiver

/**
 * 服务中无定位消息接收
 */
class ServingNoLocationDmcMsgReceiver : DmcMsgReceiver<ServingNoLocationMsg> {

    override fun getTargetMsgTypes() = intArrayOf(
        991005
    )

    override fun onReceived(dmcMsg: DmcMsg<ServingNoLocationMsg>) {
        Logger2.getInstance().debug(
            "ServingNoLocationDmcMsgReceiver -> ",
            "msgType = ${getTargetMsgTypes()}, data = ${dmcMsg.msgBody}"
        )
        val body = dmcMsg.msgBody ?: return

        // Only a null body is dropped. The oid and orderStatus values go into the event map
        // exactly as received.
        OmegaTracker.getInstance().trackEvent(
            "hh_tech_serving_no_location_push_resp_ck",
            mapOf(
                "oid" to body.oid,
                "order_status" to body.orderStatus
            )
        )
    }
}
