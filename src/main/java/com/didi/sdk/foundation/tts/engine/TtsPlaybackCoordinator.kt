/*
 * Keeps streaming TTS from playing over normal TTS tasks. One lock guards normalTaskId. Starting a
 * normal task records its id and interrupts any stream. Stream start, append and finish first
 * check whether a normal task is registered or TtsPlayer is playing; if so they are blocked,
 * cancelled or ignored. completeNormalTask must get the id that startNormalTask recorded, or the
 * busy state stays set.
 */
package com.didi.sdk.foundation.tts.engine

import tts.TtsListener
import tp.TtsLog

object TtsPlaybackCoordinator {

    private val stateLock = Any()
    /**
     * Only the latest started id is kept; -1 means no normal task.
     */
    private var normalTaskId: Int = NO_NORMAL_TASK_ID

    @JvmStatic
    fun isBusy(): Boolean = synchronized(stateLock) { isBusyLocked() }

    @JvmStatic
    fun startNormalTask(taskId: Int) {
        synchronized(stateLock) {
            normalTaskId = taskId
            StreamTtsPlayer.interruptStream()
        }
        TtsLog.i("TtsPlaybackCoordinator normal task start: taskId=$taskId")
    }

    @JvmStatic
    fun completeNormalTask(taskId: Int) {
        synchronized(stateLock) {
            // A stale completion leaves the newer task in place: after start(5), start(6),
            // complete(5) the coordinator still holds 6 and stays busy.
            if (normalTaskId == taskId) {
                normalTaskId = NO_NORMAL_TASK_ID
            }
        }
        TtsLog.i("TtsPlaybackCoordinator normal task complete: taskId=$taskId")
    }

    fun startStream(
        text: String?,
        isAppend: Boolean,
        sessionId: String?,
        uid: String?,
        listener: TtsListener,
    ): Int = synchronized(stateLock) {
        if (isBusyLocked()) {
            TtsLog.i("TtsPlaybackCoordinator block stream tts: normalTaskId=$normalTaskId")
            // The caller gets -2 instead of a stream task id.
            STREAM_PLAY_BLOCKED
        } else {
            StreamTtsPlayer.startStream(text, isAppend, sessionId, uid, listener)
        }
    }

    fun finishStream(taskId: Int) {
        synchronized(stateLock) {
            if (isBusyLocked()) {
                TtsLog.i(
                    "TtsPlaybackCoordinator ignore stream finish: " +
                            "taskId=$taskId, normalTaskId=$normalTaskId",
                )
            } else {
                StreamTtsPlayer.finishStream(taskId)
            }
        }
    }

    fun appendStream(taskId: Int, text: String?) {
        synchronized(stateLock) {
            if (isBusyLocked()) {
                TtsLog.i(
                    "TtsPlaybackCoordinator block stream append: " +
                            "taskId=$taskId, normalTaskId=$normalTaskId",
                )
                // The stream is cancelled rather than only dropping this text, so it cannot resume
                // mid-task.
                StreamTtsPlayer.cancelStream(taskId)
            } else {
                StreamTtsPlayer.appendStream(taskId, text)
            }
        }
    }

    private fun isBusyLocked(): Boolean =
        normalTaskId != NO_NORMAL_TASK_ID || TtsPlayer.isPlaying

    private const val NO_NORMAL_TASK_ID = -1

    const val STREAM_PLAY_BLOCKED = -2
}
