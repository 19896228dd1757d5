/*
 * Callers start it, read samples repeatedly, then stop it; DefaultAudioSource backs it with the
 * microphone.
 */
package com.peltelin.driver.order_serving.voiceassistant.interfaces

/**
 * 语音sdk采样提供者: 16 kHz mono 16-bit PCM for the voice SDK while it is started.
 */
interface IVoiceDataSource {
    fun start(): Boolean

    fun read(buffer: ShortArray, size: Int): Int

    fun stop()
}
