/*
 * Decides whether a recording start request goes through, using only the record-enabled switch of
 * AudioRecordConfig, and logs each refusal with its request type.
 */
package com.peltelin.driver.app.third.audiorecorder

import audioconfig.AudioRecordConfig

/** Decides whether a request to (re)start trip recording goes through. */
object RecordStartFilter {

    /** While recording is switched off, no start request of any [type] goes through. */
    @JvmStatic
    fun isBlocked(type: String): Boolean {
        // The switch is read on every call, so a change applies to the next request.
        val blocked = !AudioRecordConfig.getInstance().isRecordEnabled()
        if (blocked) {
            AudioRecorderInitHelper.log("RecordStartFilter blocked type = $type")
        }
        return blocked
    }
}
