/*
 * Builds the collection that registers online-state listeners, exposed as a function with no
 * parameters.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * @description 上下线状态监听回调集合.
 */
object AudioRecordListenerDispatcherOnlineStateListeners :
    () -> MutableSet<OnlineStateChangedListener> {
  /**
   * Sets from separate calls share nothing. This one allows concurrent add, remove and iteration,
   * and ignores a listener already present.
   */
  override fun invoke(): MutableSet<OnlineStateChangedListener> =
      Collections.newSetFromMap(ConcurrentHashMap())
}
