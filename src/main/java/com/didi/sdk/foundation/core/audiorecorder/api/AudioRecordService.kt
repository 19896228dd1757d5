package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * The in-trip recorder's state, as the requests report it (mic_status).
 */
class AudioRecordService private constructor() {

    @Volatile
    var isRecording: Boolean = false

    companion object {
        @JvmStatic
        val instance = AudioRecordService()
    }
}
