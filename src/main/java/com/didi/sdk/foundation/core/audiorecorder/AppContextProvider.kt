/*
 * Exposes the config's application context as a no-argument function, so callers get a Context
 * without holding the config.
 */
package com.didi.sdk.foundation.core.audiorecorder

import android.content.Context

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig

internal class AppContextProvider(private val serviceConfig: AudioRecordServiceConfig) : () -> Context {

    override fun invoke(): Context {
        return serviceConfig.appContext
    }
}
