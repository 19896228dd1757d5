/*
 * Fetches the order-serving manager through the provider's current config on each call, so a later
 * config is seen; yields null if config or managers are absent.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class OrderServingManagerProvider(private val provider: AudioRecordServiceProviderImpl) :
    () -> AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager? {

    override fun invoke(): AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager? {
        return provider.serviceConfig?.bizManagers?.orderServingManager
    }
}
