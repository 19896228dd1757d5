package com.didi.sdk.foundation.push.didi.listener

import androidx.collection.ArrayMap
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import h00.ListenerLoader
import org.json.JSONObject
import sg.DmcListener
import tg.DmcMessage

/**
 * Keeps a registry from message type to listeners and hands each incoming JSON message to the
 * listeners registered for its "type" value.
 */
internal class HhDmcDiPushListenerInner : HhAbsNormalDiPushListener() {

    /**
     * A listener with several target types sits in several sets. Each set holds a listener only
     * once, so adding it twice keeps one entry.
     */
    private val _listeners = ArrayMap<Int, MutableSet<DmcListener<*>>>()

    override fun getMessageType() = PushMessageType.kPushMessageTypeUnifyReq.value

    init {
        // Register the statically declared listeners found by the loader
        Schedulers.schedule {
            // The loader's listeners are added only when this scheduled block runs.
            addStaticListeners(ListenerLoader.load(DmcListener::class.java))
        }
    }

    @Synchronized
    private fun addStaticListener(listener: DmcListener<*>) {
        Logger2.logger().log(TAG, "添加HhDmcDiPush监听（静态注册）：${listener::class.java.name}")
        listener.targetMsgTypes.forEach {
            _listeners.getOrPut(it) { mutableSetOf() }.add(listener)
        }
    }

    @Synchronized
    private fun addStaticListeners(handlers: Iterable<DmcListener<*>>) = handlers.forEach(::addStaticListener)

    @Synchronized
    fun addDynamicListener(listener: DmcListener<*>) {
        Logger2.logger().log(TAG, "添加HhDmcDiPush监听（动态注册）：${listener::class.java.name}")
        listener.targetMsgTypes.forEach {
            _listeners.getOrPut(it) { mutableSetOf() }.add(listener)
        }
    }

    @Synchronized
    fun removeDynamicListener(listener: DmcListener<*>) {
        Logger2.logger().log(TAG, "移除HhDmcDiPush监听（动态注册）：${listener::class.java.name}")
        listener.targetMsgTypes.forEach {
            // Removal leaves the emptied set in the map. A listener that was never added is
            // ignored.
            _listeners.get(it)?.remove(listener)
        }
    }

    @Synchronized
    fun addDynamicListeners(handlers: Iterable<DmcListener<*>>) = handlers.forEach(::addDynamicListener)

    /**
     * Any exception from building the DmcMessage or from onReceived is caught and logged. The
     * dispatch loop then goes on to the remaining listeners.
     */
    private fun <T> dispatchToListener(listener: DmcListener<T>, json: JSONObject) {
        try {
            val message = DmcMessage(json, listener)
            listener.onReceived(message)
        } catch (e: Exception) {
            SpiDepsApi.logError(TAG, "Failed to parse dmc msg body. ${e.localizedMessage}")
        }
    }

    /**
     * optInt returns 0 when "type" is missing or not a number. Such a message then reaches only
     * listeners registered for type 0.
     */
    override fun dispatchMessage(data: JSONObject?) {
        // A null payload reaches no listener.
        data ?: return

        // Only the listeners filed under the message's type get it. The set is copied under the
        // lock that the add and remove methods hold, and the loop runs on that copy.
        synchronized(this) { _listeners[data.optInt("type")]?.toList() }?.forEach { listener ->
            dispatchToListener(listener, data)
        }
    }

    companion object {
        const val TAG = "HhDmcDiPushListenerInner"
    }
}
