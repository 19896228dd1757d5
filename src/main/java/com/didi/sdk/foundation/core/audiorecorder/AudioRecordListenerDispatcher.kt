/*
 * Holds one listener set per kind of event, filled through the add methods. Each notify method
 * fans its event out to every listener of that kind. All sets live in one process-wide object, so
 * a listener added from any part of the recorder hears every later event of its kind.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback

/** The record service's listener sets: the business's state changes and the recorder's events go out to each. */
object AudioRecordListenerDispatcher {
    /**
     * One set per listener type, created with the object and never reassigned.
     */
    private val onlineStateListeners = AudioRecordListenerDispatcherOnlineStateListeners()
    private val loginStateListeners = AudioRecordListenerDispatcherLoginStateListeners()
    private val recordStateListeners = AudioRecordListenerDispatcherRecordStateListeners()
    private val recordErrorListeners = AudioRecordListenerDispatcherRecordErrorListeners()
    private val orderOrStateListeners = AudioRecordListenerDispatcherOrderOrStateListeners()
    private val micPermissionListeners = AudioRecordListenerDispatcherMicPermissionChangedListeners()

    /**
     * Each add returns whatever the matching set's add returns.
     */
    fun addOnlineStateChangedListener(l: OnlineStateChangedListener) = onlineStateListeners.add(l)
    fun addLoginStateChangedListener(l: LoginStateChangedListener) = loginStateListeners.add(l)
    fun addAudioRecordStateListener(l: AudioRecordStateListener) = recordStateListeners.add(l)
    fun addAudioRecordErrorListener(l: AudioRecordErrorListener) = recordErrorListeners.add(l)
    fun addOrderOrStateChangedListener(l: OrderOrStateChangedListener) = orderOrStateListeners.add(l)
    fun addMicPermissionChangedListener(l: MicPermissionCheckCallback) = micPermissionListeners.add(l)

    /**
     * Both flags pass unchanged to every online-state listener, in the set's iteration order.
     */
    fun notifyOnlineStateChanged(isOnline: Boolean, triggeredBySetOnline: Boolean) =
        onlineStateListeners.forEach { it.onOnlineStateChanged(isOnline, triggeredBySetOnline) }

    /**
     * Granted and denied go to the same listeners, each to the matching callback method.
     */
    fun notifyMicPermissionGranted() = micPermissionListeners.forEach { it.onPermissionGranted() }
    fun notifyMicPermissionDenied() = micPermissionListeners.forEach { it.onPermissionDenied() }
}
