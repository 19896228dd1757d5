/*
 * Wraps one AudioRecord for the voice SDK. create builds the recorder and checks it; start begins
 * recording and raises the outer-recording flag; read copies samples; stop lowers the flag and
 * releases the recorder. Because stop releases the recorder, an instance cannot record again
 * afterwards, and a fresh one must come from create.
 */
package com.peltelin.driver.order_serving.voiceassistant

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.didi.map.sdk.assistant.recordsource.RecordSourceHelper
import com.peltelin.driver.order_serving.voiceassistant.interfaces.IVoiceDataSource

/**
 * The microphone as the voice SDK's sample provider; while it records, the assistant is told the
 * recording is an outer one and does not open the microphone itself.
 */
class DefaultAudioSource private constructor(private val record: AudioRecord) : IVoiceDataSource {

    override fun start(): Boolean {
        record.startRecording()
        RecordSourceHelper.setOuterRecording(true)
        // Success is read back from the recorder state rather than assumed, since startRecording
        // can leave the recorder stopped.
        return record.recordingState == AudioRecord.RECORDSTATE_RECORDING
    }

    /**
     * Reads at most size shorts into the start of buffer and returns the count read, or a negative
     * AudioRecord error code.
     */
    override fun read(buffer: ShortArray, size: Int): Int = record.read(buffer, 0, size)

    override fun stop() {
        // The order is flag off, then stop, then release; the recorder is unusable after release.
        RecordSourceHelper.setOuterRecording(false)
        record.stop()
        record.release()
    }

    companion object {
        /** Null when the microphone cannot be opened. */
        @JvmStatic
        fun create(): IVoiceDataSource? {
            // 16000 Hz mono 16-bit; the 16000-byte buffer holds 8000 samples, which is half a
            // second at this rate.
            val record = AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 16000)
            // A recorder that failed to initialize still holds native resources, so it is released
            // before null is returned.
            if (record.state != AudioRecord.STATE_INITIALIZED) {
                record.release()
                return null
            }
            return DefaultAudioSource(record)
        }
    }
}
