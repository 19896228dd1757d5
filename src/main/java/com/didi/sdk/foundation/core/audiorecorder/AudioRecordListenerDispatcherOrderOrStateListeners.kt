/*
 * Provides, on each call, the container for order-or-state listeners as a zero-argument function
 * object.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * @description 订单状态监听回调集合.
 */
object AudioRecordListenerDispatcherOrderOrStateListeners :
    () -> MutableSet<OrderOrStateChangedListener> {
  /**
   * ConcurrentHashMap backing makes iteration weakly consistent, so a dispatch loop gets no
   * exception if a listener unregisters mid-loop.
   */
  override fun invoke(): MutableSet<OrderOrStateChangedListener> =
      Collections.newSetFromMap(ConcurrentHashMap())
}
