/*
 * Holds one process-wide recording flag, which isAvailable inverts.
 */
package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * The in-trip recorder's state, as the requests report it (mic_status).
 */
class AudioRecordService private constructor() {

    /**
     * Volatile, so a value written on one thread is seen by readers on other threads.
     */
    @Volatile
    var isRecording: Boolean = false

    /** The microphone is free for others while the trip recorder does not hold it. */
    fun isAvailable(): Boolean = !isRecording

    companion object {
        @JvmField
        val instance = AudioRecordService()

        @JvmStatic
        fun getInstance(): AudioRecordService = instance
    }
}
