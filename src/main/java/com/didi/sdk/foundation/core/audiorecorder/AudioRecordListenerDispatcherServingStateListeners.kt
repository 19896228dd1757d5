/*
 * Supplies the set of travel-serving-state listeners as a function object taking no arguments.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.TravelServingStateChangedListener

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * @description 服务阶段状态监听回调集合.
 */
object AudioRecordListenerDispatcherServingStateListeners :
    () -> MutableSet<TravelServingStateChangedListener> {
  /**
   * The returned set is new on each call and allows concurrent access. Duplicate registrations
   * collapse into one entry, and null cannot be added.
   */
  override fun invoke(): MutableSet<TravelServingStateChangedListener> =
      Collections.newSetFromMap(ConcurrentHashMap())
}
