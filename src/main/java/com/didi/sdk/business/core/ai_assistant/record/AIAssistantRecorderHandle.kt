/*
 * find checks the factory first and only then calls DefaultAudioSource.create, so no source is
 * opened when recording is unavailable. A null from create also gives a null handle.
 */
package com.didi.sdk.business.core.ai_assistant.record

import com.peltelin.driver.order_serving.voiceassistant.DefaultAudioSource
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IVoiceDataSource

/** The microphone the AI assistant records from, while recording is available. */
class AIAssistantRecorderHandle(val source: IVoiceDataSource) {
    companion object {
        /** Null when recording is not available or the microphone cannot be opened. */
        @JvmStatic
        fun find(factory: AIAssistantAudioSourceFactory): AIAssistantRecorderHandle? =
            if (factory.isRecordingAvailable()) DefaultAudioSource.create()?.let(::AIAssistantRecorderHandle) else null
    }
}
