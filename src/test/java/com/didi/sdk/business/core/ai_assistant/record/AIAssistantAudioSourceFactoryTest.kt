/*
 * Checks that AIAssistantAudioSourceFactory gives an audio source only while the shared
 * AudioRecordService singleton says it is not recording. The test flips that singleton's
 * isRecording flag and watches both isRecordingAvailable and createAudioSource follow it.
 */
package com.didi.sdk.business.core.ai_assistant.record

import android.app.Application
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The assistant records from the microphone only while the trip recorder leaves it free or voice input is allowed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AIAssistantAudioSourceFactoryTest {

    @Test
    fun sourceOnlyWhileMicrophoneFree() {
        // The Robolectric application is handed to dz.AppContextHolder before the factory is built
        // or asked for a source.
        dz.AppContextHolder.setContext(org.robolectric.RuntimeEnvironment.getApplication())
        val factory = AIAssistantAudioSourceFactory()
        assertNotNull(factory.createAudioSource())
        AudioRecordService.getInstance().isRecording = true
        try {
            assertFalse(factory.isRecordingAvailable())
            assertNull(factory.createAudioSource())
        } finally {
            // The singleton outlives this test, so the flag is cleared even when an assertion
            // fails, leaving the microphone free for later tests.
            AudioRecordService.getInstance().isRecording = false
        }
    }
}
