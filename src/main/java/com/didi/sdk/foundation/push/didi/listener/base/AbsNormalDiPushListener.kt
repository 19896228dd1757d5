/*
 * Base class for typed push handlers. generateKey ties the listener to its frame type in the push
 * client. onReceive filters by frame type, unwraps the envelope, checks its kind, parses the
 * payload and then calls handle.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.protobuf.PushMsg
import com.didi.sdk.push.ByteArrayPushResponse
import com.didi.sdk.push.PushKey
import com.squareup.wire.Message
import com.squareup.wire.Wire

/**
 * Listens to one frame type; each frame is a PushMsg envelope, and those of [getPushMessageType]
 * have their payload parsed into [getMsgClass] and handed to [handle]. Frames that do not parse are
 * dropped.
 */
abstract class AbsNormalDiPushListener<T : Message> : DiPushListener {

    abstract fun getMsgType(): MsgType

    abstract fun getPushMessageType(): PushMessageType

    abstract fun getMsgClass(): Class<T>

    abstract fun handle(wire: Wire, msg: T)

    override fun generateKey(): Long {
        // The key depends only on the frame type, so every listener for one frame type has the
        // same key.
        return PushKey.Creator.createPushMsgKey(getMsgType().value).generateKey()
    }

    override fun onReceive(response: ByteArrayPushResponse) {
        // A frame of any other type is ignored, even if it is delivered here.
        if (response.msgType != getMsgType().value) {
            return
        }
        val envelope = runCatching { WIRE.parseFrom(response.originData, PushMsg::class.java) }.getOrNull() ?: return
        // An absent type or payload reads as PushMsg's default rather than as null.
        if (Wire.get(envelope.type, PushMsg.DEFAULT_TYPE) != getPushMessageType().value) {
            return
        }
        val payload = Wire.get(envelope.payload, PushMsg.DEFAULT_PAYLOAD).toByteArray()
        val msg = runCatching { WIRE.parseFrom(payload, getMsgClass()) }.getOrNull() ?: return
        handle(WIRE, msg)
    }

    companion object {
        /**
         * A single Wire instance, shared by all listeners and also handed to handle.
         */
        private val WIRE = Wire()
    }
}
