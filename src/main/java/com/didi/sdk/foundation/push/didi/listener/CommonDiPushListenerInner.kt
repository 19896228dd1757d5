/*
 * Receives common app push messages and forwards each one to the DiPushListener instances whose
 * type() equals the message's recommond_type. Listeners reach the shared _listeners set in two
 * ways: a ServiceLoader lookup run on a Schedulers task at construction, and runtime calls to
 * addListener or addListeners. Every change to the set, and the selection step in dispatchMsg,
 * locks on this instance. onMessage itself runs outside the lock, on a copied list.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.protobuf.CommonMsgReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import com.squareup.wire.Wire
import commonpush.DiPushListener
import spi.ServiceLoader

class CommonDiPushListenerInner :
        AbsNormalDiPushListener<CommonMsgReq>() {

    companion object {
        private const val TAG = "CommonPushMsgReceiver"
    }

    /**
     * mutableSetOf keeps insertion order, so listeners are called in the order they were added.
     * Adding an equal listener twice keeps a single entry.
     */
    private val _listeners = mutableSetOf<DiPushListener>()

    init {
        // Discovery runs asynchronously, so a message handled before it completes reaches only
        // dynamically added listeners.
        Schedulers.execute {
            val listeners = ServiceLoader.load(DiPushListener::class.java)
            addStaticListeners(listeners)
        }
    }

    override fun getMsgType(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    override fun getPushMessageType(): PushMessageType {
        return PushMessageType.kPushMessageTypeCommonMsgReq
    }

    override fun getMsgClass(): Class<CommonMsgReq> {
        return CommonMsgReq::class.java
    }

    override fun handle(wire: Wire, msg: CommonMsgReq) {
        // When the field is unset, Wire.get returns DEFAULT_RECOMMOND_TYPE; the message is dropped
        // only if that result is null as well.
        val recommond_type: Int? = Wire.get(msg.recommond_type, CommonMsgReq.DEFAULT_RECOMMOND_TYPE)
        if (recommond_type != null) {
            dispatchMsg(recommond_type, Wire.get(msg.recommond_msg, ""))
        }
    }

    /**
     * The lock is reentrant, so addStaticListener can take it again inside this loop.
     */
    @Synchronized
    private fun addStaticListeners(listeners: Iterable<DiPushListener>) {
        for (listener in listeners) {
            addStaticListener(listener)
        }
    }

    /**
     * Removing a listener that is not in the set does nothing.
     */
    @Synchronized
    fun removeListener(listener: DiPushListener) {
        Logger2.l().info(TAG, "移除CommonDiPush监听（动态注册）：" + listener.javaClass.name)
        _listeners.remove(listener)
    }

    @Synchronized
    fun addListeners(listeners: Iterable<DiPushListener>) {
        for (listener in listeners) {
            addListener(listener)
        }
    }

    @Synchronized
    private fun addStaticListener(listener: DiPushListener) {
        Logger2.l().info(TAG, "添加CommonDiPush监听（静态注册）：" + listener.javaClass.name)
        _listeners.add(listener)
    }

    /**
     * Matching listeners are copied under the lock and called after it is released. A listener can
     * therefore add or remove listeners from onMessage without changing the set being iterated.
     */
    private fun dispatchMsg(msgType: Int, msgContent: String?) {
        // 筛选出需要分发的 listener
        val filterListeners = arrayListOf<DiPushListener>()
        synchronized(this) {
            for (listener in _listeners) {
                // For example, recommond_type 5 reaches every registered listener whose type()
                // returns 5, and none of the others.
                if (listener.type() == msgType) {
                    filterListeners.add(listener)
                }
            }
        }
        if (filterListeners.isEmpty()) {
            SpiDepsApi.logDebug(TAG, "No listener was found for common msg: $msgType")
        } else {
            SpiDepsApi.logInfo(TAG, "common push msg: $msgType $msgContent")
            for (listener in filterListeners) {
                listener.onMessage(msgContent)
            }
        }
    }

    /**
     * Dynamic listeners share the set with ServiceLoader ones, so removeListener can remove either
     * kind.
     */
    @Synchronized
    fun addListener(listener: DiPushListener) {
        Logger2.l().info(TAG, "添加CommonDiPush监听（动态注册）：" + listener.javaClass.name)
        _listeners.add(listener)
    }
}
