/*
 * Routes unified push requests to message handlers by message id. At construction, handlers found
 * through the service loader are registered on a background thread; others can be added or removed
 * at runtime. Both kinds go into one map from target message type to an insertion-ordered set of
 * handlers. Every map access holds the instance lock, and handle copies the matching set under the
 * lock so handlers run outside it.
 */
package com.didi.sdk.foundation.push.didi.listener

import androidx.collection.ArrayMap
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.protobuf.UnifyReq
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import com.squareup.wire.Wire
import handler.MsgHandler
import message.DmcMessage
import spi.ServiceLoader
import java.util.LinkedHashSet

class DmcDiPushListenerInner : AbsNormalDiPushListener<UnifyReq>() {
    companion object {
        private const val TAG = "DmcDiPushListenerInner"
    }

    /**
     * Keys come from each handler's targetMsgTypes and are matched against UnifyReq.id. Each set
     * keeps a handler only once per type, and dispatch follows registration order.
     */
    private val listeners = ArrayMap<Int, MutableSet<MsgHandler<*>>>()

    init {
        // Statically registered handlers are found through the service loader
        val bindListeners = {
            val map = ServiceLoader.load(MsgHandler::class.java)
            addStaticListeners(map)
        }
        // Loading runs asynchronously, so messages handled before it finishes reach only
        // dynamically added handlers.
        Schedulers.execute(bindListeners)
    }

    @Synchronized
    private fun addStaticListeners(list: Iterable<MsgHandler<*>>) {
        for (item in list) {
            addStaticListener(item)
        }
    }

    @Synchronized
    private fun addStaticListener(listener: MsgHandler<*>) {
        Logger2.l().info(TAG, "添加DmcDiPush监听（静态注册）：" + listener.javaClass.name)

        // A null targetMsgTypes registers nothing. Otherwise the handler joins the set for each
        // type, and the set is created on first use.
        listener.targetMsgTypes?.forEach { type ->
            listeners[type]?.apply {
                add(listener)
            } ?: run {
                val new = LinkedHashSet<MsgHandler<*>>()
                new.add(listener)
                listeners[type] = new
            }
        }
    }

    @Synchronized
    fun addDynamicListener(listener: MsgHandler<*>) {
        Logger2.l().info(TAG, "添加DmcDiPush监听（动态注册）：" + listener.javaClass.name)

        listener.targetMsgTypes?.forEach { type ->
            listeners[type]?.apply {
                add(listener)
            } ?: run {
                val new = LinkedHashSet<MsgHandler<*>>()
                new.add(listener)
                listeners[type] = new
            }
        }
    }

    @Synchronized
    fun addDynamicListeners(list: Iterable<MsgHandler<*>>) {
        for (item in list) {
            addDynamicListener(item)
        }
    }

    @Synchronized
    fun removeDynamicListener(listener: MsgHandler<*>) {
        Logger2.l().info(TAG, "移除DmcDiPush监听（动态注册）：" + listener.javaClass.name)

        // Emptied sets stay in the map, so handle then gets an empty list and logs nothing.
        listener.targetMsgTypes?.forEach {
            listeners[it]?.remove(listener)
        }
    }

    override fun getMsgType(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    override fun getPushMessageType(): PushMessageType {
        return PushMessageType.kPushMessageTypeUnifyReq
    }

    override fun getMsgClass(): Class<UnifyReq> {
        return UnifyReq::class.java
    }

    override fun handle(wire: Wire, msg: UnifyReq) {
        // Copying to a list lets a handler add or remove listeners during dispatch without
        // changing the set being iterated.
        val targets = synchronized(this) { listeners[msg.id]?.toList() }
        targets?.let {
            for (item in it) {
                dispatch(item, msg)
            }
        } ?: run {
            SpiDepsApi.log(TAG, "No listener was found for dmc msg: ${msg.id}")
        }
    }

    private fun <T> dispatch(listener: MsgHandler<T>, msg: UnifyReq) {
        // Each handler's exception is caught and logged, so one failing handler does not stop the
        // rest.
        try {
            listener.onReceived(DmcMessage(msg, listener))
        } catch (e: Exception) {
            SpiDepsApi.log(TAG, "Failed to parse dmc msg body. ${e.localizedMessage}")
        }
    }

}
