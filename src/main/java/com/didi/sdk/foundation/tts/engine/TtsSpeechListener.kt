/*
 * Forwards speech synthesizer events for a single task to two optional observers, tagging every
 * forwarded event with the task id fixed at construction. In each method that notifies both, the
 * lifecycle callback is called before the player listener. Start, finish, error and cancel reach
 * both observers, while progress audio reaches only the lifecycle callback.
 */
package com.didi.sdk.foundation.tts.engine

import com.didi.speechsynthesizer.SpeechSynthesizer
import com.didi.speechsynthesizer.SpeechSynthesizerListener
import com.didi.speechsynthesizer.publicutility.SpeechError

import tp.TaskLifecycleCallback
import tp.TtsLog

internal class TtsSpeechListener(private val mId: Int, private val mListener: TtsPlayer.Listener?, private var mTaskLifecycleCallback: TaskLifecycleCallback?) :
        SpeechSynthesizerListener {
    override fun onStartWorking(speechSynthesizer: SpeechSynthesizer) {}
    override fun onSpeechStart(speechSynthesizer: SpeechSynthesizer) {
        mTaskLifecycleCallback?.onStart(mId)
        mListener?.onStart(mId)
    }

    override fun onSpeechPause(speechSynthesizer: SpeechSynthesizer) {}
    override fun onSpeechResume(speechSynthesizer: SpeechSynthesizer) {}
    /**
     * Audio chunks with their length go only to the lifecycle callback, so the player listener
     * never sees data.
     */
    override fun onSpeechProgressChanged(speechSynthesizer: SpeechSynthesizer, bytes: ByteArray, len: Int) {
        mTaskLifecycleCallback?.onData(mId, bytes, len)
    }

    override fun onSynthesizeFinish(speechSynthesizer: SpeechSynthesizer) {}
    override fun onSpeechFinish(speechSynthesizer: SpeechSynthesizer) {
        mTaskLifecycleCallback?.onFinish(mId)
        mListener?.onFinish(mId)
    }

    override fun onError(speechSynthesizer: SpeechSynthesizer, speechError: SpeechError) {
        TtsLog.logError("DSpeechSynthesizer->onError: $mId~ $speechError")
        mTaskLifecycleCallback?.onError(mId)
        mListener?.onError(mId)
    }

    /**
     * The player listener gets onFinish here, so it cannot tell a cancelled task from a completed
     * one.
     */
    override fun onCancel(speechSynthesizer: SpeechSynthesizer) {
        mTaskLifecycleCallback?.onCancel(mId)
        mListener?.onFinish(mId)
    }

    override fun onNewDataArrive(speechSynthesizer: SpeechSynthesizer, bytes: ByteArray, b: Boolean) {}
}
