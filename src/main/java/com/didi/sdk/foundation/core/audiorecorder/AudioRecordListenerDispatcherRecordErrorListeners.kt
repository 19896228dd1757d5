/*
 * Creates the set holding recording-error listeners whenever it is invoked.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * @description 录音错误监听回调集合.
 */
object AudioRecordListenerDispatcherRecordErrorListeners :
    () -> MutableSet<AudioRecordErrorListener> {
  /**
   * The set is backed by ConcurrentHashMap and allows concurrent access, so adding null throws
   * NullPointerException.
   */
  override fun invoke(): MutableSet<AudioRecordErrorListener> =
      Collections.newSetFromMap(ConcurrentHashMap())
}
