/*
 * Base class for marketing push handlers. It reports message type 3 from PushMessageType, and
 * dispatchMessage passes the JSON it receives, null included, straight to onDataReceived.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import org.json.JSONObject

/** Listens to the marketing pushes; subclasses get each one's JSON body. */
abstract class HhMarketingMsgDiPushListener : HhAbsNormalDiPushListener() {

    override fun getMessageType() = PushMessageType.kPushMessageTypeMarketingMsgReq.value

    override fun dispatchMessage(data: JSONObject?) {
        onDataReceived(data)
    }

    abstract fun onDataReceived(data: JSONObject?)
}
