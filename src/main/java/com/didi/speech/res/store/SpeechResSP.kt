/*
 * Maps each resource type to a file under the app's files/speech_res folder and records downloaded
 * MD5s in the "speech_res" preferences. save must be called first, because the other methods use
 * the lateinit fields it sets and fail before it.
 */
package com.didi.speech.res.store

import android.content.Context
import android.content.SharedPreferences
import java.io.File

/**
 * Where each speech resource is kept: files/speech_res/<type>, recorded in the preferences once
 * downloaded.
 */
class SpeechResSP private constructor() {
    private lateinit var dir: File
    private lateinit var prefs: SharedPreferences

    fun save(context: Context) {
        dir = File(context.filesDir, "speech_res")
        prefs = context.getSharedPreferences("speech_res", Context.MODE_PRIVATE)
    }

    /**
     * The file need not exist; e.g. type "voice" maps to files/speech_res/voice.
     */
    fun fileOf(resType: String): File = File(dir, resType)

    fun markDownloaded(resType: String, md5: String) {
        prefs.edit().putString(resType, md5).apply()
    }

    fun getAssistantRes(resType: String) = AssistantRes(resType, fileOf(resType).path)

    fun getTtsRes(resType: String) = TTSRes(resType, fileOf(resType).path)

    companion object {
        private val INSTANCE = SpeechResSP()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
