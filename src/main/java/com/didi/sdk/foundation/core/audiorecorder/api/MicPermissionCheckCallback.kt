/*
 * AudioRecordListenerDispatcher calls one of these on every registered callback for each outcome.
 */
package com.didi.sdk.foundation.core.audiorecorder.api

/** The outcome of a microphone permission check. */
interface MicPermissionCheckCallback {
    fun onPermissionGranted()

    fun onPermissionDenied()
}
