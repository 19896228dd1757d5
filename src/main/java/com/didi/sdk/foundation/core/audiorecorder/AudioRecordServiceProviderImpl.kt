/*
 * Builds the mic permission checker on first use from providers that each receive this instance.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOnlineStateManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizViewServiceDelegate
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker

/** The record service as the business set it up: its config, once given, and the mic permission checker on it. */
class AudioRecordServiceProviderImpl {
    /**
     * Null until the business sets it; while it is null the view service lambda yields null.
     */
    var serviceConfig: AudioRecordServiceConfig? = null

    internal val micPermissionChecker by lazy {
        MicPermissionChecker(
            FragmentActivityProvider(this),
            BizPassportManagerDelegate(PassportManagerProvider(this)),
            BizOnlineStateManagerDelegate(OnlineStateManagerProvider(this)),
            BizOrderServingManagerDelegate(OrderServingManagerProvider(this)),
            BizViewServiceDelegate { serviceConfig?.bizManagers?.viewService }
        )
    }
}
