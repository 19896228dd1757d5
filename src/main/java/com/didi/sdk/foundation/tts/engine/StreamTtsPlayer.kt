package com.didi.sdk.foundation.tts.engine

import tp.TtsLog
import tts.TtsListener
import java.util.concurrent.atomic.AtomicInteger

/**
 * Speaks text that arrives in pieces (a streamed answer): each piece is spoken by the built-in
 * engine after the one before; the stream ends once it was finished and its last piece spoken.
 */
internal object StreamTtsPlayer {
    private val ids = AtomicInteger(1000)
    private val pending = ArrayDeque<String>()
    private var taskId = NO_TASK
    private var finished = false
    private var speaking = false
    private var listener: TtsListener? = null

    @Synchronized
    fun startStream(text: String?, isAppend: Boolean, sessionId: String?, uid: String?, listener: TtsListener): Int {
        if (!isAppend) {
            interruptStream()
        }
        if (taskId == NO_TASK) {
            taskId = ids.incrementAndGet()
            finished = false
            this.listener = listener
            listener.onStart(taskId)
        }
        TtsLog.i("StreamTtsPlayer start: taskId=$taskId, session=$sessionId")
        appendStream(taskId, text)
        return taskId
    }

    @Synchronized
    fun appendStream(taskId: Int, text: String?) {
        if (taskId != this.taskId || text.isNullOrEmpty()) return
        pending.addLast(text)
        next()
    }

    @Synchronized
    fun finishStream(taskId: Int) {
        if (taskId != this.taskId) return
        finished = true
        next()
    }

    @Synchronized
    fun cancelStream(taskId: Int) {
        if (taskId == this.taskId) interruptStream()
    }

    @Synchronized
    fun interruptStream() {
        if (taskId == NO_TASK) return
        val id = taskId
        val l = listener
        reset()
        TtsPlayer.stop()
        l?.onFinish(id)
    }

    private fun reset() {
        taskId = NO_TASK
        pending.clear()
        speaking = false
        listener = null
    }

    private fun next() {
        if (speaking) return
        val id = taskId
        val text = pending.removeFirstOrNull()
        if (text == null) {
            if (finished && id != NO_TASK) {
                val l = listener
                reset()
                l?.onFinish(id)
            }
            return
        }
        speaking = true
        val ok = TtsPlayer.play(text, id, object : TtsPlayer.Listener {
            override fun onStart(id: Int) {}
            override fun onFinish(id: Int) = pieceDone(id, false)
            override fun onError(id: Int) = pieceDone(id, true)
        })
        if (!ok) pieceDone(id, true)
    }

    @Synchronized
    private fun pieceDone(id: Int, error: Boolean) {
        if (id != taskId) return
        speaking = false
        if (error) {
            val l = listener
            reset()
            l?.onError(id)
        } else {
            next()
        }
    }

    private const val NO_TASK = -1
}
