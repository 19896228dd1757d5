/*
 * Exposes the config's debuggable flag as a no-argument Boolean function, reread from the captured
 * config on every call.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class DebuggableProvider(private val serviceConfig: AudioRecordServiceConfig) : () -> Boolean {

    override fun invoke(): Boolean {
        return serviceConfig.isDebuggable
    }
}
