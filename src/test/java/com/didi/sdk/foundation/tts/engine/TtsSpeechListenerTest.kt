package com.didi.sdk.foundation.tts.engine

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** A text played by the built-in engine tells its player listener when speech starts and ends. */
@RunWith(RobolectricTestRunner::class)
class TtsSpeechListenerTest {

    @Test
    fun thePlayerListenerHearsTheStart() {
        val events = CopyOnWriteArrayList<String>()
        val finished = CountDownLatch(1)
        TtsPlayer.initialize(RuntimeEnvironment.getApplication())
        try {
            assertTrue(TtsPlayer.play("ok go", 7, object : TtsPlayer.Listener {
                override fun onStart(id: Int) { events += "start $id" }
                override fun onFinish(id: Int) { events += "finish $id"; finished.countDown() }
                override fun onError(id: Int) { events += "error $id"; finished.countDown() }
            }))
            assertTrue(finished.await(10, TimeUnit.SECONDS))
            assertEquals(listOf("start 7", "finish 7"), events)
        } finally {
            TtsPlayer.stop()
        }
    }
}
