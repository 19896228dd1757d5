/*
 * Queues speech and audio requests as TaskPool tasks and reports their lifecycle to a single event
 * listener. It holds audio focus in reduce mode from each task's start until the task finishes,
 * fails or is cancelled. init must run first, so that TtsPlayer routes task events to the
 * lifecycle callback. Every play path ends in submit, which returns the task's hash code as the
 * handle, or -1 after calling onFailed(-1). pause keeps the current text task per priority value,
 * resume queues a copy of it, and stopAll clears what is kept.
 */
package tp

import android.content.Context
import android.media.MediaPlayer
import com.didi.sdk.foundation.tts.engine.TtsPlayer
import com.didi.sdk.foundation.tts.queue.Priority
import com.didi.sdk.foundation.tts.queue.Task
import com.didi.sdk.foundation.tts.task.TextTask
import h6.AudioFocusManager
import vp.TaskPool
import java.util.concurrent.CountDownLatch

/**
 * The speech engine behind TtsDispatcher: each request becomes a task of the TaskPool, played one
 * at a time by its dispatcher thread; its handle is the task's hash code. The type of pause,
 * resume and stop is a priority level (0 to 4).
 */
object TtsEngine {
    /**
     * Written by setEventListener and read from the task callbacks, which may run on another
     * thread.
     */
    @Volatile
    private var eventListener: TtsEventListener? = null
    /**
     * Keyed by priority value, so each level keeps at most one paused task and a second pause at
     * the same level replaces the first. All access is synchronized on the map itself.
     */
    private val paused = HashMap<Int, TextTask>()

    private val lifecycle = object : TaskLifecycleCallback {
        override fun onStart(id: Int) {
            // Focus is requested at each start and released by every ending callback, so exactly
            // one of finish, error or cancel balances each start.
            focus().requestFocusWithFlag(AudioFocusManager.AUDIO_FOCUS_TYPE_REDUCE, AudioFocusManager.FLAG_NORMAL_TTS)
            eventListener?.onStart(id)
        }
        override fun onData(id: Int, data: ByteArray, length: Int) { eventListener?.onData(id, data, length) }
        override fun onFinish(id: Int) { releaseFocus(); eventListener?.onStop(id) }
        override fun onError(id: Int) { releaseFocus(); eventListener?.onError(id) }
        override fun onCancel(id: Int) { releaseFocus(); eventListener?.onStop(id) }
    }

    private fun focus() = AudioFocusManager.getInstance(TtsHost.getContext())

    /** Other sounds are lowered while the engine speaks. */
    private fun releaseFocus() =
        focus().releaseFocus(AudioFocusManager.AUDIO_FOCUS_TYPE_REDUCE, AudioFocusManager.FLAG_NORMAL_TTS)

    @JvmStatic
    fun init(context: Context) {
        TtsPlayer.initialize(context)
        TtsPlayer.setTaskCallback(lifecycle)
    }

    @JvmStatic
    fun setEventListener(listener: TtsEventListener?) {
        eventListener = listener
    }

    @JvmStatic
    fun isPlaying(): Boolean = TtsPlayer.isPlaying

    @JvmStatic
    fun play(tag: Any?, priority: Priority, callback: PlayCallback?): Int =
        speakText(tag, priority, callback, (tag as? CharSequence)?.toString(), null, null)

    @JvmStatic
    fun enqueue(tag: Any?, priority: Priority): Int = play(tag, priority, null)

    @JvmStatic
    fun speakById(tag: Any?, priority: Priority, callback: PlayCallback?, sponsorId: String?, sponsor: String?): Int =
        play(tag, priority, callback)

    @JvmStatic
    fun speakText(tag: Any?, priority: Priority, callback: PlayCallback?, text: String?, ext: String?, sponsor: String?): Int {
        // Null or empty text fails at once: onFailed(-1) is called and -1 is returned, with no
        // task queued.
        if (text.isNullOrEmpty()) {
            callback?.onFailed(-1)
            return -1
        }
        return submit(TextTask(text, priority, callback, tag), callback)
    }

    @JvmStatic
    fun playText(tag: Any?, priority: Priority, callback: PlayCallback?, text: String?, sponsor: String?): Int =
        speakText(tag, priority, callback, text, null, sponsor)

    /** Plays the first of the comma-separated audio URLs; forcePlay plays it before anything queued. */
    @JvmStatic
    fun playAudio(urls: String?, forcePlay: Boolean, pushId: String?, downloadUrls: String?, callback: PlayCallback?): Int {
        // For example, " , a.mp3 ,b.mp3" gives "a.mp3": blank pieces are skipped and the first
        // remaining one is trimmed. A null or all-blank string leaves url null.
        val url = urls?.split(',')?.firstOrNull { it.isNotBlank() }?.trim()
        if (url == null) {
            callback?.onFailed(-1)
            return -1
        }
        // forcePlay chooses PUSH_MSG_HP over PUSH_MSG; it is the pool's handling of priority that
        // puts the task first.
        return submit(AudioTask(url, if (forcePlay) Priority.PUSH_MSG_HP else Priority.PUSH_MSG, callback), callback)
    }

    private fun submit(task: Task<*, *>, callback: PlayCallback?): Int {
        // A null result from TaskPool.submit means the task was not accepted. The caller then gets
        // onFailed(-1), just as it does for empty input.
        if (TaskPool.getInstance().submit(task) == null) {
            callback?.onFailed(-1)
            return -1
        }
        // The handle is the same hash code that pause and resume report to the event listener.
        return task.hashCode()
    }

    @JvmStatic
    fun cancel(tag: Any?): Int {
        TaskPool.getInstance().stopByTag(tag)
        // Always returns 0, whatever was stopped.
        return 0
    }

    @JvmStatic
    fun updateContent(tag: Int, contents: String?) {
        // Only text tasks with this tag get the new text; other tasks with the tag are left as
        // they are.
        for (task in TaskPool.getInstance().findTasksByTag(tag)) {
            (task as? TextTask)?.text = contents
        }
    }

    /** Stops the running speech of that level and keeps it, to be spoken again on resume. */
    @JvmStatic
    fun pause(type: Int) {
        // Pauses only a TextTask that is running at exactly this priority level; otherwise the
        // call does nothing.
        val current = TaskPool.getInstance().dispatcher?.current as? TextTask ?: return
        if (current.priority.value != type) return
        // Stored before finishCurrent, so a resume that arrives right after the stop still finds
        // it.
        synchronized(paused) { paused[type] = current }
        eventListener?.onPause(current.hashCode())
        current.finishCurrent()
    }

    @JvmStatic
    fun resume(type: Int) {
        // remove takes the task out of the map, so a second resume at the same level does nothing.
        val task = synchronized(paused) { paused.remove(type) } ?: return
        eventListener?.onResume(task.hashCode())
        // A new TextTask is queued with no callback, so the original PlayCallback hears nothing
        // about the resumed speech, while onResume reports the old task's hash code.
        TaskPool.getInstance().submit(TextTask(task.text, task.priority, null, task.tag))
    }

    @JvmStatic
    fun stop(type: Int) {
        // Matches tasks by priority value, the same number that pause and resume use.
        TaskPool.getInstance().stopMatching { it.priority.value == type }
    }

    @JvmStatic
    fun stopAll() {
        // Paused tasks are dropped first, so a later resume has nothing to replay.
        synchronized(paused) { paused.clear() }
        TaskPool.getInstance().stopAll()
    }

    @JvmStatic
    fun release() {
        stopAll()
        TtsPlayer.stop()
    }

    /** An audio file or URL played through the media player. */
    private class AudioTask(url: String, priority: Priority, callback: PlayCallback?) :
        Task<String, Boolean>(url, priority, callback) {
        @Volatile
        private var player: MediaPlayer? = null
        /**
         * A one-shot latch: play waits on it until completion, an error or stopPlaying counts it
         * down. It is never reset, so each task plays only once.
         */
        private val done = CountDownLatch(1)

        override fun play() {
            val p = MediaPlayer()
            // Kept in a field so that stopPlaying, called from another thread, can stop this
            // player.
            player = p
            try {
                p.setDataSource(input)
                // The listeners are attached before prepare, so a failure during playback still
                // wakes the waiting thread.
                p.setOnCompletionListener { done.countDown() }
                // Returning true marks the error as handled, so the completion listener is not
                // also called.
                p.setOnErrorListener { _, _, _ -> done.countDown(); true }
                p.prepare()
                p.start()
                // Blocks this task's thread for the whole playback, until the sound ends, fails or
                // is stopped.
                done.await()
            } catch (e: Exception) {
                TtsLogger.error("TtsEngine: audio failed $input", e)
                finishCurrent()
            } finally {
                // The player is released on every path, including stops and failures.
                p.release()
                player = null
            }
        }

        override fun stopPlaying() {
            // MediaPlayer.stop throws in an illegal state; runCatching absorbs that, and countDown
            // still releases play.
            runCatching { player?.stop() }
            done.countDown()
        }
    }
}
