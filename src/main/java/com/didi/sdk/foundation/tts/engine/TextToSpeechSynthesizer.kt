/*
 * Plays text through a single SpeechSynthesizer that is configured once at construction with
 * volume, speed, asset-loaded models and the music audio stream. Text containing a resource
 * keyword goes to domain synthesis, and all other text goes to ordinary synthesize-and-speak. Each
 * play request records its task id as current, and a busy result triggers one cancel-and-retry.
 * The current id and the lifecycle callback are shared state read by cancelTask, getTaskState and
 * every new TtsSpeechListener, so a callback set after play does not reach that task's listener.
 */
package com.didi.sdk.foundation.tts.engine

import android.content.Context
import android.media.AudioManager

import com.didi.sdk.foundation.tts.R
import com.didi.speechsynthesizer.SpeechSynthesizer
import com.didi.speechsynthesizer.config.SpeechConstants
import com.didi.speechsynthesizer.publicutility.Utils

import tp.TaskLifecycleCallback
import tp.TtsLogger

internal class TextToSpeechSynthesizer(private val context: Context) {

    companion object {

        private const val ERR_ENGINE_IS_BUSY_NOW = 2003
        
    }

    /**
     * Lazy, so the string resource is first read when synthesize runs, not at construction.
     */
    private val mDomainKeyWords by lazy {
        context.resources.getString(R.string.tts_domain_send_some_passenger)
    }

    /**
     * The listener given here has task id -1 and no listener or callback; every synthesize call
     * passes its own TtsSpeechListener instead.
     */
    private val mSpeechSynthesizer =
        SpeechSynthesizer.newInstance(
                1, context,
                TtsSpeechListener(-1, null, null)
        ).apply {
            setParam("vol", 115.toString())
            setParam("spd", 125.toString())
            setParam("/tts/speech_chn_didi",
                     Utils.AssetsFileToString(context, SpeechConstants.TTS_SPEECH_MODLE))
            setParam("/tts/text_hts_didi.dat",
                     Utils.AssetsFileToString(context, SpeechConstants.TTS_TEXT_MODLE))
            setParam("param_stream_type", AudioManager.STREAM_MUSIC)
        }

    private var mCurrentTaskId = -1

    private var mTaskCallback: TaskLifecycleCallback? = null

    fun play(words: String, taskId: Int, listener: TtsPlayer.Listener? = null): Boolean = playWithRetry(words, taskId, listener, true)

    // A negative id cancels unconditionally; a positive id only if it is the current task.
    fun cancelTask(id: Int): Int? {
        // With current id 5, id 5 returns 5, id 3 returns null, and -1 returns -1; id 0 never
        // matches and returns null.
        val cancelId = if (id > 0 && mCurrentTaskId > 0 && mCurrentTaskId == id || id < 0) id else null
        cancelId?.let {
            TtsLogger.log("engine cancel $it")
            // The callback hears of the cancel before the engine is actually stopped.
            mTaskCallback?.onCancel(it)
            mSpeechSynthesizer.cancel()
        }
        return cancelId
    }

    fun isPlaying(): Boolean = mSpeechSynthesizer.isPlaying

    /** 1 while the task is the one playing, else 0. */
    fun getTaskState(taskId: Int): Int = if (taskId == mCurrentTaskId && isPlaying()) 1 else 0

    fun initEngine() {
        val code: Int = mSpeechSynthesizer.initEngine()
        TtsLogger.log("init tts engine: $code")
    }

    private fun playWithRetry(words: String, taskId: Int, listener: TtsPlayer.Listener?, needRetry: Boolean = false): Boolean {
        // The id is recorded before synthesis, so it stays current even if synthesis fails.
        mCurrentTaskId = taskId
        val code = synthesize(words, taskId, listener)
        return when (code) {
            0 -> true
            // play passes needRetry true, so a first 2003 cancels and retries with false; a second
            // 2003 reports onError and returns false, which caps it at two attempts.
            ERR_ENGINE_IS_BUSY_NOW -> {
                if (needRetry) {
                    TtsLogger.log("engine busy for task: $taskId, code = $code")
                    mSpeechSynthesizer.cancel()
                    playWithRetry(words, taskId, listener, false)
                } else {
                    TtsLogger.log("engine failed to retry for task: $taskId, code = $code")
                    listener?.onError(taskId)
                    false
                }
            }
            else -> {
                TtsLogger.log("engine failed to play tts task: $taskId, code = $code")
                listener?.onError(taskId)
                false
            }
        }
    }

    @Synchronized
    fun release() {
        mSpeechSynthesizer.releaseSynthesizer()
    }

    fun setTaskCallback(callback: TaskLifecycleCallback?) {
        mTaskCallback = callback
    }

    /**
     * Returns the engine's code, and playWithRetry treats only 0 as success.
     */
    private fun synthesize(words: String, taskId: Int, listener: TtsPlayer.Listener?): Int = when {
        words.contains(mDomainKeyWords) -> {
            TtsLogger.log("engine play domain tts task: $taskId ~ $words")
            // The callback is captured now, so a later setTaskCallback does not affect this task.
            mSpeechSynthesizer.synthesizeDomainVoice(words, null, TtsSpeechListener(taskId, listener, mTaskCallback))
        }
        else -> {
            TtsLogger.log("engine play tts task: $taskId ~ $words")
            mSpeechSynthesizer.synthesizeAndSpeak(words, true, TtsSpeechListener(taskId, listener, mTaskCallback))
        }
    }
}
