/*
 * Runs one streaming text-to-speech task per answer round. The first non-blank chunk starts a
 * stream through TtsManager. Later chunks are held in a buffer until the engine reports that the
 * task has started, then appended directly. Engine callbacks only act when their id matches
 * currentTaskId, and they run on the state thread, where completion, error or interruption ends
 * the round. stop, release and disabling mark the round interrupted, so later text is dropped
 * until clearAll begins a new round.
 */
package com.didi.sdk.business.core.ai_assistant.tts

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.TtsCallbacks
import com.didi.sdk.business.api.TtsManager
import com.didi.sdk.business.api.UserSessionHolder
import com.didi.sdk.tools.utils.Schedulers

internal class AIAssistantTtsController(
    private val onPlayingChanged: (Boolean) -> Unit,
) {
    companion object {
        private const val TAG = "AIAssistantTtsController"
        /**
         * startStream results count as real task ids only when greater than zero, so this value
         * means no task.
         */
        private const val INVALID_TASK_ID = -1
    }

    /**
     * Becomes true only in onTtsPlayStart for the current task, and false again in resetState.
     */
    private var playing = false

    /**
     * 语音播放开关，变更时同步写入 [AIAssistantTtsPreference]。
     */
    var enabled = AIAssistantTtsPreference.enabled
        set(value) {
            // Returning early skips the preference write and a redundant playing-state
            // notification.
            if (field == value) {
                return
            }
            field = value
            AIAssistantTtsPreference.enabled = value
            // Disabling cancels the active task and marks the round interrupted, so the rest of
            // this round's text is ignored even if playback is re-enabled before clearAll.
            if (!value) {
                stop()
            }
            notifyPlayingChanged()
        }

    private var currentTaskId = INVALID_TASK_ID
    /**
     * Once set, onStreamText drops all text; only clearAll sets this back to false.
     */
    private var interruptedInCurrentRound = false
    private var startedInCurrentRound = false
    /**
     * Stays false until onTtsPlayStart, so earlier chunks go to pendingAppendText instead of the
     * engine.
     */
    private var appendReady = false
    private val pendingAppendText = StringBuilder()

    private val streamListener = object : TtsCallbacks.PlayListener {
        override fun onTtsPlayComplete(id: Int) {
            executeOnStateThread {
                // A callback for an older task id, after a reset or in a newer round, is ignored.
                if (id == currentTaskId) {
                    Logger2.getInstance().info(TAG, "onTtsPlayComplete")
                    resetState()
                }
            }
        }

        override fun onTtsPlayError(id: Int) {
            executeOnStateThread {
                if (id == currentTaskId) {
                    Logger2.getInstance().info(TAG, "onTtsPlayError")
                    resetState()
                }
            }
        }

        override fun onTtsPlayInterrupt(id: Int) {
            executeOnStateThread {
                if (id == currentTaskId) {
                    Logger2.getInstance().info(TAG, "onTtsPlayInterrupt")
                    // The engine already interrupted the task, so the round is only marked
                    // interrupted; no cancel request is sent back. A task still playing after
                    // clearAll belongs to an ended round, so only its playing state is reset.
                    if (startedInCurrentRound) {
                        interruptCurrentTask(cancelCurrentTask = false)
                    } else {
                        resetState()
                    }
                }
            }
        }

        override fun onTtsPlayStart(id: Int) {
            executeOnStateThread {
                if (id == currentTaskId) {
                    // appendReady is set before the flush, so the buffered text goes out first and
                    // later chunks are appended directly after it.
                    appendReady = true
                    flushPendingText(id)
                    Logger2.getInstance().info(TAG, "onTtsPlayStart")
                    playing = true
                    notifyPlayingChanged()
                }
            }
        }
    }

    /**
     * 流式播报被拦截时结束本轮，不通知 TTS 取消任务。
     */
    private fun streamTtsBlocked() {
        Logger2.getInstance().info(TAG, "streamTtsBlocked")
        interruptCurrentTask(cancelCurrentTask = false)
    }

    /**
     * 追加 AI 回答文本，自动缓存在 TTS 开始播放前到达的文本。
     */
    fun onStreamText(text: String?, sessionId: String?) {
        // Null or blank text returns here without changing any round state.
        val remainText = text?.takeIf { it.isNotBlank() } ?: return
        if (!enabled || interruptedInCurrentRound) {
            return
        }
        // Blocking is only checked before the first chunk of a round; once a stream has started,
        // later chunks are still appended.
        if (!startedInCurrentRound && TtsManager.getInstance().isStreamBlocked) {
            streamTtsBlocked()
            return
        }
        if (startedInCurrentRound) {
            val taskId = currentTaskId
            if (taskId == INVALID_TASK_ID) {
                return
            }
            if (!appendReady) {
                pendingAppendText.append(remainText)
            } else {
                appendStreamText(taskId, remainText)
            }
        } else {
            val taskId = TtsManager.getInstance().startStream(
                remainText,
                false,
                sessionId.orEmpty(),
                UserSessionHolder.getInstance().sessionId.orEmpty(),
                streamListener
            )
            // For example, a result of 7 records task 7 and waits for its start callback. A result
            // of 0 or -1 resets without marking the round interrupted, so the next chunk tries
            // startStream again.
            if (taskId > 0) {
                currentTaskId = taskId
                startedInCurrentRound = true
                appendReady = false
                playing = false
            } else if (taskId == -2) {
                // -2 表示流式播报被拦截
                streamTtsBlocked()
            } else {
                Logger2.getInstance().info(TAG, "startStreamTtsFailed taskId=$taskId")
                resetState()
            }
        }
    }

    /**
     * 单轮流式回答结束时提交剩余文本并结束任务。
     */
    fun finishStreamTts() {
        val taskId = currentTaskId
        // Nothing happens unless a stream was started this round. Buffered text is appended before
        // finishTask even if the start callback has not arrived yet.
        if (taskId != INVALID_TASK_ID && startedInCurrentRound) {
            flushPendingText(taskId)
            Logger2.getInstance().info(TAG, "finishStreamTts")
            TtsManager.getInstance().finishTask(taskId)
        }
    }

    /**
     * 终止正在播放或等待中的语音任务。
     */
    fun stop() {
        Logger2.getInstance().info(TAG, "stop")
        interruptCurrentTask(cancelCurrentTask = true)
    }

    /**
     * 提交剩余文本后复位本轮语音状态。
     */
    fun clearAll() {
        // clearAll flushes and finishes the task before the ids are dropped; a task that is still
        // playing keeps its id so its completion callback can still reset the playing state.
        finishStreamTts()
        interruptedInCurrentRound = false
        if (!playing) {
            currentTaskId = INVALID_TASK_ID
        }
        startedInCurrentRound = false
        appendReady = false
        pendingAppendText.setLength(0)
    }

    /**
     * 释放时停止当前语音任务。
     */
    fun release() {
        Logger2.getInstance().info(TAG, "release")
        stop()
    }

    /**
     * crossinline is needed because action runs later inside the posted lambda, not in this call.
     */
    private inline fun executeOnStateThread(crossinline action: () -> Unit) {
        Schedulers.executeOnStateThread {
            action()
        }
    }

    private fun notifyPlayingChanged() {
        Schedulers.executeOnStateThread {
            // Reads enabled and playing when the posted task runs, not when the notification was
            // requested.
            onPlayingChanged(enabled && playing)
        }
    }

    private fun appendStreamText(taskId: Int, delta: String) {
        TtsManager.getInstance().appendText(taskId, delta)
    }

    private fun flushPendingText(taskId: Int) {
        // A buffer holding only whitespace is neither sent nor cleared here.
        if (pendingAppendText.isBlank()) {
            return
        }
        val pendingText = pendingAppendText.toString()
        pendingAppendText.setLength(0)
        appendStreamText(taskId, pendingText)
    }

    private fun interruptCurrentTask(cancelCurrentTask: Boolean) {
        // The id is captured before resetState clears it, so cancelTask still receives the real
        // task.
        val taskId = currentTaskId
        // Set here because resetState leaves this flag unchanged.
        interruptedInCurrentRound = true
        resetState()
        if (cancelCurrentTask && taskId != INVALID_TASK_ID) {
            TtsManager.getInstance().cancelTask(taskId)
        }
    }

    /**
     * 清空本轮任务状态并通知播放状态变化。
     */
    private fun resetState() {
        pendingAppendText.setLength(0)
        appendReady = false
        startedInCurrentRound = false
        currentTaskId = INVALID_TASK_ID
        playing = false
        notifyPlayingChanged()
    }
}
