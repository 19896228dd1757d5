/*
 * Resolves the passport manager from the provider's current config each time it is invoked, giving
 * null when the config or its business managers are missing.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class PassportManagerProvider(private val provider: AudioRecordServiceProviderImpl) :
    () -> AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager? {

    override fun invoke(): AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager? {
        return provider.serviceConfig?.bizManagers?.passportManager
    }
}
