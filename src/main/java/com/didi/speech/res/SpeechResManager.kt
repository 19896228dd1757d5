/*
 * Gives one lazily created shared instance for reading speech resource records from SpeechResSP,
 * logging how long each lookup takes. When a record's file is missing on disk, it asks
 * SpeechResDownloadManager to fetch that resource type. initialize must run before appContext is
 * read, since a lateinit property throws until it is set.
 */
package com.didi.speech.res

import android.content.Context
import com.didi.speech.res.download.SpeechResDownloadManager
import com.didi.speech.res.store.AssistantRes
import com.didi.speech.res.store.SpeechResSP
import com.didi.speech.res.store.TTSRes
import java.io.File
import log.SpeechLogger

class SpeechResManager private constructor() {
    lateinit var appContext : Context

    /**
     * The record is returned as read even when its file is missing, so the returned path may not
     * exist yet. Passing needDownload as false skips the download request.
     */
    fun getAssistantRes(resType:String,needDownload: Boolean =true): AssistantRes {
        val beginTime = System.currentTimeMillis()
        var result = SpeechResSP.getInstance().getAssistantRes(resType)
        if (!File(result.path).exists()&&needDownload){
            SpeechResDownloadManager.getInstance().download(resType)
        }
        val endTime = System.currentTimeMillis()
        SpeechLogger.log("$resType: get assistant res cost:${endTime-beginTime}")
        return result
    }

    fun getTtsRes(resType:String,needDownload: Boolean=true): TTSRes {
        val beginTime = System.currentTimeMillis()
        var result = SpeechResSP.getInstance().getTtsRes(resType)
        if (!File(result.path).exists()&&needDownload){
            SpeechResDownloadManager.getInstance().download(resType)
        }
        val endTime = System.currentTimeMillis()
        SpeechLogger.log("$resType: get tts res cost:${endTime-beginTime}")
        return result
    }


    companion object {
        val instance : SpeechResManager by lazy { SpeechResManager() }
    }

    /**
     * The download manager is initialized before it is started, and the application context is
     * kept rather than the caller's context.
     */
    fun initialize(context: Context) {
        this.appContext = context.applicationContext
        SpeechLogger.setEnabled(true)
        SpeechResSP.getInstance().save(context)
        SpeechLogger.log("speech res init")
        SpeechResDownloadManager.getInstance().initialize(context)
        SpeechResDownloadManager.getInstance().start()
    }
}
