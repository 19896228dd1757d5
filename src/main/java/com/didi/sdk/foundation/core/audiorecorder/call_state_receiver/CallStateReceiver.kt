/*
 * Reads the system AudioManager's mode on every call, without caching. Both a phone call and a
 * communication-mode session, such as a voice chat, count as being in a call.
 */
package com.didi.sdk.foundation.core.audiorecorder.call_state_receiver

import android.content.Context
import android.media.AudioManager

/** Whether a phone call holds the audio: the recorder's start fails then for the call, not for the permission. */
object CallStateReceiver {
    @JvmStatic
    fun isInCall(context: Context): Boolean {
        val mode = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION
    }
}
