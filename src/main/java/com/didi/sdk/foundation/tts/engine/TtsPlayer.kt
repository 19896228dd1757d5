package com.didi.sdk.foundation.tts.engine

import android.content.Context

import tp.TaskLifecycleCallback

/**
 * <pre>
 * 内置Engine进行播报
 * </pre>
 */
internal object TtsPlayer {

    private var mSpeechEngine: TextToSpeechSynthesizer? = null
    private lateinit var mContext: Context

    @Synchronized
    fun initialize(context: Context) {
        // The application context is kept so no activity outlives its lifecycle; initialize must
        // run before play.
        mContext = context.applicationContext
    }

    val isPlaying: Boolean
        get() = if (mSpeechEngine != null) {
            mSpeechEngine!!.isPlaying()
        } else {
            false
        }

    /**
     * Errors from release are swallowed and give null; the engine reference is cleared afterwards.
     */
    fun stop(): Unit? = runCatching {
        mSpeechEngine?.release()
    }.getOrNull().also { mSpeechEngine = null }

    /** 获取任务状态 */
    fun getTaskState(taskId: Int): Int? = runCatching {
        mSpeechEngine?.getTaskState(taskId)
    }.getOrNull()

    fun play(text: String, taskId: Int, listener: Listener): Boolean {
        var engine: TextToSpeechSynthesizer? = mSpeechEngine
        if (engine == null) {
            // The engine is created and initialised lazily on first play and keeps the callback
            // set earlier through setTaskCallback.
            engine = TextToSpeechSynthesizer(mContext).apply {
                initEngine()
                setTaskCallback(mListener)
                mSpeechEngine = this
            }
        }
        return engine.play(text, taskId, listener)
    }

    private var mListener: TaskLifecycleCallback? = null

    /**
     * Stored so an engine created later also gets the callback.
     */
    fun setTaskCallback(callback: TaskLifecycleCallback?) {
        mListener = callback
        mSpeechEngine?.setTaskCallback(callback)
    }

    internal interface Listener {
        fun onStart(id: Int)
        fun onFinish(id: Int)
        fun onError(id: Int)
    }
}
