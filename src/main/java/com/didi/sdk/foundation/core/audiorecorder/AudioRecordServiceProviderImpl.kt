package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

/** The record service as the business set it up: its config, once given. */
class AudioRecordServiceProviderImpl {
    var serviceConfig: AudioRecordServiceConfig? = null
}
