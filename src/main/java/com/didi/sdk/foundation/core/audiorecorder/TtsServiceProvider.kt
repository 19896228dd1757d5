/*
 * Resolves the TTS service from the provider's current config on every call, not cached, giving
 * null when the config or its business managers are absent.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class TtsServiceProvider(private val provider: AudioRecordServiceProviderImpl) :
    () -> AudioRecordServiceConfig.AudioRecordBizManagers.TtsService? {

    override fun invoke(): AudioRecordServiceConfig.AudioRecordBizManagers.TtsService? {
        return provider.serviceConfig?.bizManagers?.ttsService
    }
}
