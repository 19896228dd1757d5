/*
 * Supplies the set that holds upload listeners, as a zero-argument function object.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * @description 录音文件上传监听回调集合.
 */
object AudioRecordListenerDispatcherAudioUploadListeners :
    () -> MutableSet<AudioRecordUploadListener> {
  /**
   * Each call returns a new concurrent set. Adding a null listener throws, and a listener equal to
   * one already present is stored once.
   */
  override fun invoke(): MutableSet<AudioRecordUploadListener> =
      Collections.newSetFromMap(ConcurrentHashMap())
}
