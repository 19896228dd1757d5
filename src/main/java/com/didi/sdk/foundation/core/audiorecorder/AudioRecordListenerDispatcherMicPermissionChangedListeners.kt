/*
 * Factory for the set of microphone-permission callbacks, used as a plain function.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * @description 麦克风权限监听回调集合.
 */
object AudioRecordListenerDispatcherMicPermissionChangedListeners :
    () -> MutableSet<MicPermissionCheckCallback> {
  /**
   * Each call yields an independent concurrent set, and null elements are rejected with
   * NullPointerException.
   */
  override fun invoke(): MutableSet<MicPermissionCheckCallback> =
      Collections.newSetFromMap(ConcurrentHashMap())
}
