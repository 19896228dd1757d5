/*
 * Runs at most one streaming synthesis at a time: startStream opens a session and returns its task
 * id, appendStream feeds it text, finishStream says no more text is coming, and cancelStream or
 * interruptStream drops it. The task id, listener, controller and audio track are shared state,
 * changed only under the object's lock, and reset clears all four together. Calls carrying any id
 * other than the current one are ignored. The listener hears onStart once, then at most one of
 * onFinish or onError.
 */
package com.didi.sdk.foundation.tts.engine

import ax.SynthesisParams
import com.didi.sdk.business.api.ServerHostApi
import com.didi.speechsynthesizer.config.SynthesizerConfig
import lx.AudioTrackPlayer
import tp.TtsHost
import tp.TtsLog
import tts.TtsListener
import tts.TtsStreamController
import java.util.concurrent.atomic.AtomicInteger

/**
 * Speaks text that arrives in pieces (a streamed answer) through the speech server's streaming
 * synthesis (tts.TtsStreamController, at the API host's /tts/stream): each piece is appended to
 * the session, the audio plays as it comes, and the stream ends once the server has sent all of it.
 */
internal object StreamTtsPlayer {
    private val ids = AtomicInteger(1000)
    private var taskId = NO_TASK
    private var listener: TtsListener? = null
    private var controller: TtsStreamController? = null
    private var track: AudioTrackPlayer? = null

    @Synchronized
    fun startStream(text: String?, isAppend: Boolean, sessionId: String?, uid: String?, listener: TtsListener): Int {
        // A start that is not an append ends the running stream first, which gives the old
        // listener onFinish.
        if (!isAppend) {
            interruptStream()
        }
        // With append set and a stream still running, the text joins that stream, and the listener
        // passed in is not used.
        if (taskId != NO_TASK) {
            appendStream(taskId, text)
            return taskId
        }
        // Ids start at 1001 and increase.
        val id = ids.incrementAndGet()
        TtsLog.i("StreamTtsPlayer start: taskId=$id, session=$sessionId")
        val config = SynthesizerConfig()
        val hosts = spi.ServiceLoader.load(ServerHostApi::class.java).get()
        config.options["tts_ws_url"] = hosts.resolveUrl(hosts.apiHost + "/tts/stream")
        val player = AudioTrackPlayer(config.streamType).also { it.play() }
        // Audio chunks go straight to the track, which was started just above, so they play as
        // they arrive.
        val stream = TtsStreamController(TtsHost.getContext(), config) { data, _ -> player.write(data) }
        stream.setListener(object : SynthesisParams {
            override fun onSynthesisData(source: Any?, data: ByteArray?, last: Boolean, speed: Int) {}
            override fun onComplete(source: Any?, code: Int, text: String?) = ended(id, code != 0)
        })
        taskId = id
        this.listener = listener
        controller = stream
        track = player
        listener.onStart(id)
        stream.startSynthesize(text ?: "", id, sessionId, uid)
        return id
    }

    @Synchronized
    fun appendStream(taskId: Int, text: String?) {
        if (taskId != this.taskId || text.isNullOrEmpty()) return
        controller?.appendText(text, taskId)
    }

    @Synchronized
    fun finishStream(taskId: Int) {
        if (taskId != this.taskId) return
        controller?.finishSynthesize(taskId)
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
        val stream = controller
        // State is cleared before cancelling, so a completion the cancelled controller still
        // reports carries an id that no longer matches, and ended ignores it.
        reset()
        stream?.cancel()
        l?.onFinish(id)
    }

    @Synchronized
    private fun ended(id: Int, error: Boolean) {
        if (id != taskId) return
        val l = listener
        reset()
        if (error) l?.onError(id) else l?.onFinish(id)
    }

    private fun reset() {
        taskId = NO_TASK
        listener = null
        controller = null
        track?.let {
            it.stop()
            it.release()
        }
        track = null
    }

    private const val NO_TASK = -1
}
