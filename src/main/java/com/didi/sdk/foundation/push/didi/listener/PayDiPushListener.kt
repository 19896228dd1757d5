/*
 * Base class for payment push handlers. It fills in the frame type, payload kind and payload class
 * that AbsNormalDiPushListener needs, and forwards each parsed DriverMsgPayReq, together with the
 * shared Wire, to onPayPush, which subclasses implement.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.DriverMsgPayReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.squareup.wire.Wire

/** Listens to the pushed payment notices (a DriverMsgPayReq in a PushMsg envelope). */
abstract class PayDiPushListener : AbsNormalDiPushListener<DriverMsgPayReq>() {

    override fun getMsgType() = MsgType.kMsgTypeAppPushMessageReq

    override fun getPushMessageType() = PushMessageType.kPushMessageTypeDriverMsgPayReq

    override fun getMsgClass() = DriverMsgPayReq::class.java

    override fun handle(wire: Wire, msg: DriverMsgPayReq) {
        onPayPush(wire, msg)
    }

    abstract fun onPayPush(wire: Wire, msg: DriverMsgPayReq)
}
