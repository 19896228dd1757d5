/*
 * Reads the fragment activity from the provider's current config on every call, yielding null
 * while the provider has no config.
 */
package com.didi.sdk.foundation.core.audiorecorder

import androidx.fragment.app.FragmentActivity

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class FragmentActivityProvider(private val provider: AudioRecordServiceProviderImpl) :
    () -> FragmentActivity? {

    override fun invoke(): FragmentActivity? {
        return provider.serviceConfig?.fragmentActivity
    }
}
