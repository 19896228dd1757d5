/*
 * Keeps the speech resource files in line with ResConfig's list. start fetches every listed
 * resource whose file is missing or has the wrong MD5, and download fetches one type on demand.
 * fetch writes into the file SpeechResSP assigns to the type; on completion it either deletes a
 * mismatched file or records the MD5 in SpeechResSP. SpeechResSP.save must have run first, because
 * fileOf reads the folder it sets.
 */
package com.didi.speech.res.download

import android.content.Context
import com.didi.speech.res.store.SpeechResSP
import com.didi.speechsynthesizer.download.DownloadException
import fx.DownloadCallback
import fx.DownloadManager
import fx.DownloadRequest
import jx.Md5Utils
import log.SpeechLogger
import sw.ResConfig
import java.io.File

/**
 * Downloads the speech resources the remote config lists: all missing ones on start while the
 * download switch is on, or one type when it is asked for. A file whose MD5 differs from the
 * listed one is deleted.
 */
class SpeechResDownloadManager private constructor() {

    fun initialize(context: Context) {
        DownloadManager.getInstance().init(context)
    }

    fun start() {
        if (!ResConfig.isResDownloadEnabled()) return
        ResConfig.getResList().filter {
            val file = SpeechResSP.getInstance().fileOf(it.type)
            // MD5s are compared ignoring case; an empty listed MD5 means only a missing file
            // triggers a fetch.
            !file.exists() || (it.md5.isNotEmpty() && !it.md5.equals(Md5Utils.getFileMd5(file), true))
        }.forEach { fetch(it) }
    }

    fun download(resType: String) {
        // Only the first entry of that type is fetched and unknown types do nothing; neither the
        // download switch nor an existing file is checked.
        ResConfig.getResList().firstOrNull { it.type == resType }?.let { fetch(it) }
    }

    private fun fetch(model: DownloadModel) {
        val target = SpeechResSP.getInstance().fileOf(model.type)
        // The folder is made up front because the request only names a folder and a file name.
        target.parentFile?.mkdirs()
        val request = DownloadRequest.Builder().setUri(model.url).setFolder(target.parentFile).setName(target.name).build()
        DownloadManager.getInstance().download(request, model.type, object : DownloadCallback {
            override fun onStarted() {}
            override fun onConnecting() {}
            override fun onConnected(total: Long, isSupportRanges: Boolean) {}
            override fun onProgress(finished: Long, total: Long, progress: Int) {}
            override fun onPaused() {}
            override fun onCanceled() {}

            override fun onCompleted() {
                if (model.md5.isNotEmpty() && !model.md5.equals(Md5Utils.getFileMd5(target), true)) {
                    SpeechLogger.log("${model.type}: md5 mismatch, deleted")
                    target.delete()
                    return
                }
                // The MD5 stored is the listed one, and it is empty when none is given.
                SpeechResSP.getInstance().markDownloaded(model.type, model.md5)
                SpeechLogger.log("${model.type}: downloaded to ${target.path}")
            }

            override fun onFailed(e: DownloadException?) {
                // Failures are only logged; nothing retries here.
                SpeechLogger.log("${model.type}: download failed ${e?.errorMessage}")
            }
        })
    }

    companion object {
        private val INSTANCE = SpeechResDownloadManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
