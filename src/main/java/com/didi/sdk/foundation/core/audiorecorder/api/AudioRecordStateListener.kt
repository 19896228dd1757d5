/*
 * Registered through addAudioRecordStateListener on AudioRecordListenerDispatcher, which keeps
 * these listeners in a set of their own.
 */
package com.didi.sdk.foundation.core.audiorecorder.api

/** Told when the trip recording starts, pauses, resumes and stops. */
interface AudioRecordStateListener {
    fun onAudioRecordStart()

    fun onAudioRecordPause()

    fun onAudioRecordResume()

    fun onAudioRecordStop()
}
