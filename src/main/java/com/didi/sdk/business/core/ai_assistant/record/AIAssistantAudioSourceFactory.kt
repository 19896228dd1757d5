package com.didi.sdk.business.core.ai_assistant.record

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import xf.VoiceInputManager

/**
 * Selects the audio source for AI Assistant and reports whether voice input can be used.
 */
class AIAssistantAudioSourceFactory {
    /**
     * Returns null when no recorder handle is found, so callers must handle the absence of an
     * audio source.
     */
    fun createAudioSource(): AudioSource? {
        return AIAssistantRecorderHandle.find(this)?.let(::RecorderAudioSource)
    }

    fun isVoiceInputEnabled(): Boolean {
        // Any exception from the voice input manager counts as disabled rather than propagating.
        return runCatching { VoiceInputManager.instance().isEnabled() }.getOrDefault(false)
    }

    // Falls back to the voice input check when the record service is unavailable or fails.
    fun isRecordingAvailable(): Boolean {
        return runCatching {
            AudioRecordService.getInstance().isAvailable()
        }.getOrDefault(false) || isVoiceInputEnabled()
    }
}
