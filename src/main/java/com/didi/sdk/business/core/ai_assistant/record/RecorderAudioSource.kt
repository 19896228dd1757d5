package com.didi.sdk.business.core.ai_assistant.record

import com.peltelin.driver.order_serving.voiceassistant.interfaces.IVoiceDataSource

/** The assistant's audio source: the voice SDK's sample provider. */
typealias AudioSource = IVoiceDataSource

/** Reads the samples of the recorder handle's microphone. */
class RecorderAudioSource(private val handle: AIAssistantRecorderHandle) : AudioSource by handle.source
