/*
 * Factory for the set of recording-duration listeners, callable with no arguments.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * @description 录音时长监听回调集合.
 */
object AudioRecordListenerDispatcherRecordDurationListeners :
    () -> MutableSet<AudioRecordDurationListener> {
  /**
   * Returns a fresh concurrent set each time; a listener equal to one already added is not stored
   * twice.
   */
  override fun invoke(): MutableSet<AudioRecordDurationListener> =
      Collections.newSetFromMap(ConcurrentHashMap())
}
