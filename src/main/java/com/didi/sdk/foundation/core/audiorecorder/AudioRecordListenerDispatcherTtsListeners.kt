/*
 * Factory object for the set that stores TtsListener instances, usable as a no-argument function.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * @description Tts监听回调集合.
 */
object AudioRecordListenerDispatcherTtsListeners : () -> MutableSet<TtsListener> {
  /**
   * The set is backed by ConcurrentHashMap, so concurrent registration and dispatch on it need no
   * extra locking.
   */
  override fun invoke(): MutableSet<TtsListener> =
      Collections.newSetFromMap(ConcurrentHashMap())
}
