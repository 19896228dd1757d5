package com.peltelin.driver.app.third.audiorecorder

import com.didi.sdk.business.api.Logger2

/** Log of the trip recorder, under one tag. */
object AudioRecorderInitHelper {

    const val TAG = "AudioRecorder"

    @JvmStatic
    fun log(msg: String) {
        Logger2.getLogger().info(TAG, msg)
    }
}
