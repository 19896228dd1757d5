/*
 * Plays text through TtsPlayer and turns its callbacks into a latch that play waits on. Failures
 * are kept in failed and reported through onFailed, unless the task was stopped or cancelled.
 */
package com.didi.sdk.foundation.tts.task

import com.didi.sdk.foundation.tts.engine.TtsPlayer
import com.didi.sdk.foundation.tts.queue.Priority
import com.didi.sdk.foundation.tts.queue.Task
import tp.PlayCallback
import java.util.concurrent.CountDownLatch

/** A text spoken by the built-in engine; play waits until the engine finishes, fails or is stopped. */
class TextTask(@Volatile var text: String?, priority: Priority, callback: PlayCallback?, val tag: Any?) :
    Task<String, Boolean>(text, priority, callback) {

    @Volatile
    private var done = CountDownLatch(1)

    @Volatile
    var failed = false
        private set

    override fun play() {
        val words = text
        if (words.isNullOrEmpty()) {
            failed = true
            return
        }
        // Each play gets a fresh latch, since a latch that has counted down stays open.
        done = CountDownLatch(1)
        val started = TtsPlayer.play(words, hashCode(), object : TtsPlayer.Listener {
            override fun onStart(id: Int) {}
            override fun onFinish(id: Int) = done.countDown()
            override fun onError(id: Int) {
                failed = true
                done.countDown()
            }
        })
        if (started) {
            done.await()
        } else {
            failed = true
        }
    }

    override fun stopPlaying() {
        TtsPlayer.stop()
        // Releases play whether or not the engine calls back after stop.
        done.countDown()
    }

    override fun onFinish() {
        // A stopped or cancelled task reports through super, as result false, even if it also
        // failed.
        if (failed && !isDiscarded && !isCancelled) {
            callback?.onFailed(hashCode())
        } else {
            super.onFinish()
        }
    }

    override fun getDescription(): String = text.toString()
}
