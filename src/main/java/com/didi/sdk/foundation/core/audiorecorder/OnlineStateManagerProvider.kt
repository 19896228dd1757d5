/*
 * Fetches the online-state manager from the provider's current config on every call, yielding null
 * when the config or its business managers are missing.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class OnlineStateManagerProvider(private val provider: AudioRecordServiceProviderImpl) :
    () -> AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager? {

    override fun invoke(): AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager? {
        return provider.serviceConfig?.bizManagers?.onlineStateManager
    }
}
