/*
 * Singleton over TtsPlaybackCoordinator for streamed speech: start a stream, append text by task
 * id, finish it, or cancel it through StreamTtsPlayer. The caller keeps the task id startStream
 * returns and passes it to the later calls.
 */
package com.didi.sdk.business.api

import com.didi.sdk.foundation.tts.engine.TtsPlaybackCoordinator
import tts.TtsListener

/**
 * The streamed speech of the TTS service: a stream starts only while no normal task plays
 * ([TtsPlaybackCoordinator]); its events reach the caller's [TtsCallbacks.PlayListener].
 */
class TtsManager private constructor() {

    /** A stream would be refused now: a normal task is recorded or the player plays. */
    val isStreamBlocked: Boolean get() = TtsPlaybackCoordinator.isBusy()

    /** The task id, or [TtsPlaybackCoordinator.STREAM_PLAY_BLOCKED]. */
    fun startStream(text: String?, isAppend: Boolean, sessionId: String?, uid: String?, listener: TtsCallbacks.PlayListener): Int =
        TtsPlaybackCoordinator.startStream(text, isAppend, sessionId, uid, object : TtsListener {
            // Adapts the engine's TtsListener to the caller's PlayListener: start, finish and
            // error each map to one listener call with the same task id.
            override fun onStart(taskId: Int) = listener.onTtsPlayStart(taskId)
            override fun onFinish(taskId: Int) = listener.onTtsPlayComplete(taskId)
            override fun onError(taskId: Int) = listener.onTtsPlayError(taskId)
        })

    /**
     * appendText and finishTask expect the id from startStream; what an unknown or blocked id does
     * is decided by the coordinator.
     */
    fun appendText(taskId: Int, text: String?) = TtsPlaybackCoordinator.appendStream(taskId, text)

    fun finishTask(taskId: Int) = TtsPlaybackCoordinator.finishStream(taskId)

    fun cancelTask(taskId: Int) = com.didi.sdk.foundation.tts.engine.StreamTtsPlayer.cancelStream(taskId)

    companion object {
        private val INSTANCE = TtsManager()

        @JvmStatic
        fun getInstance(): TtsManager = INSTANCE
    }
}
