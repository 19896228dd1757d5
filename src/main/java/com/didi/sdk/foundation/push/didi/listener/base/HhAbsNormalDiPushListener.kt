/*
 * Turns one kind of pushed app message into a JSON object for a subclass. Every subclass registers
 * under the same key, so each one receives all app-push-message frames and onReceive sorts them
 * out. A frame of another type, an envelope that will not parse, another message type or a
 * UnifyReq that will not parse ends it silently, with no dispatch.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.UnifyReq
import com.didi.sdk.protobuf.PushMsg
import com.didi.sdk.push.ByteArrayPushResponse
import com.didi.sdk.push.PushKey
import com.squareup.wire.Wire
import org.json.JSONObject

/**
 * Listens to the pushed messages of one kind ([getMessageType], a PushMessageType value) whose
 * payload is a UnifyReq with a JSON body, and hands the body on as JSON, with "type" (the UnifyReq
 * id) and "msg_id" added where the body lacks them. A body that is no JSON object is handed on as
 * null.
 */
abstract class HhAbsNormalDiPushListener : DiPushListener {

    abstract fun getMessageType(): Int

    abstract fun dispatchMessage(data: JSONObject?)

    override fun generateKey(): Long {
        // The key comes from the frame type alone, so listeners of different message kinds share
        // it, and getMessageType tells them apart.
        return PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeAppPushMessageReq.value).generateKey()
    }

    override fun onReceive(response: ByteArrayPushResponse) {
        if (response.msgType != MsgType.kMsgTypeAppPushMessageReq.value) {
            return
        }
        val envelope = runCatching { WIRE.parseFrom(response.originData, PushMsg::class.java) }.getOrNull() ?: return
        if (Wire.get(envelope.type, PushMsg.DEFAULT_TYPE) != getMessageType()) {
            return
        }
        val payload = Wire.get(envelope.payload, PushMsg.DEFAULT_PAYLOAD).toByteArray()
        val req = runCatching { WIRE.parseFrom(payload, UnifyReq::class.java) }.getOrNull() ?: return
        val json = runCatching { JSONObject(Wire.get(req.msg_body, UnifyReq.DEFAULT_MSG_BODY)) }.getOrNull()
        if (json != null) {
            // Keys already in the body win: for body {"a":1}, id 7 and msg_id 99 the result is
            // {"a":1,"type":7,"msg_id":99}, but a body with its own "type" keeps it.
            if (!json.has("type")) json.put("type", Wire.get(req.id, UnifyReq.DEFAULT_ID))
            if (!json.has("msg_id")) json.put("msg_id", Wire.get(req.msg_id, UnifyReq.DEFAULT_MSG_ID))
        }
        dispatchMessage(json)
    }

    companion object {
        private val WIRE = Wire()
    }
}
