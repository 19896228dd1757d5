/*
 * Zero-argument supplier of the set that holds recording-state listeners.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * @description 录音状态监听回调集合.
 */
object AudioRecordListenerDispatcherRecordStateListeners :
    () -> MutableSet<AudioRecordStateListener> {
  /**
   * Every call gives a new, separate concurrent set that can be iterated while other threads
   * modify it.
   */
  override fun invoke(): MutableSet<AudioRecordStateListener> =
      Collections.newSetFromMap(ConcurrentHashMap())
}
