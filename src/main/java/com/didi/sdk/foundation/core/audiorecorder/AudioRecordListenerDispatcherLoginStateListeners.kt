/*
 * Zero-argument factory for the set of login-state listeners; it can be passed wherever a () ->
 * MutableSet is expected.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * @description 登录状态监听回调集合.
 */
object AudioRecordListenerDispatcherLoginStateListeners :
    () -> MutableSet<LoginStateChangedListener> {
  /**
   * Each call makes a new set backed by ConcurrentHashMap, so listeners may be added or removed
   * during iteration without ConcurrentModificationException.
   */
  override fun invoke(): MutableSet<LoginStateChangedListener> =
      Collections.newSetFromMap(ConcurrentHashMap())
}
