/*
 * Listens for app push request messages and reports each one's arrival to the push host. Each
 * payload is parsed as a PushMsg, and any message with a p_id gets a GET to the message monitor
 * path with the arrival state and the client token. The key from generateKey ties the listener to
 * that message type, and onReceive checks the type again before parsing.
 */
package com.didi.sdk.foundation.push.didi.api

import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.push.PushFlavorConfig
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.protobuf.MsgType
import com.didi.sdk.protobuf.PushMsg
import com.didi.sdk.push.ByteArrayPushResponse
import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushKey
import com.didi.sdk.push.PushReceiveListener
import com.squareup.wire.Wire
import spi.ServiceProvider

/**
 * 消息到达应答
 */
@ServiceProvider(PushReceiveListener::class)
class MsgGateUpload : PushReceiveListener<ByteArrayPushResponse>, PushKey {

    override fun generateKey(): Long {
        return PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeAppPushMessageReq.value).generateKey()
    }

    override fun onReceive(response: ByteArrayPushResponse) {
        if (response.msgType == MsgType.kMsgTypeAppPushMessageReq.value) {
            // runCatching turns parse errors into null, so malformed payloads are dropped without
            // a report.
            val msg = runCatching { sWire.parseFrom(response.originData, PushMsg::class.java) }.getOrNull()
            if (msg != null && msg.p_id != null) {
                reportArrived(msg.p_id.toString())
            }
        }
    }

    private fun reportArrived(pid: String) {
        // No callback is passed, so the result of the report is not observed here.
        NetRequestManager.getInstance().sendRequest<Any>(
                NetParam.Builder()
                        .setRequestType(NetRequestType.GET)
                        .setBaseUrl(NetRequestManager.resolveUrl(SpiDepsApi.pushHost))
                        .setPath("/server/msgmonitor/update")
                        .putParams(PushFlavorConfig.addPushParams(mutableMapOf(
                                "p_id" to pid,
                                "state" to MSG_ARRIVED_PASS,
                                "token" to PushClient.getClient().option.token
                        )))
                        .build(), null)
    }

    companion object {
        private const val MSG_ARRIVED_PASS = 3
        /**
         * Created lazily once and shared by every instance for decoding.
         */
        private val sWire by lazy { Wire() }
    }
}
