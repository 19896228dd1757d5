/*
 * Runs Downloader for one library, with the library name, URL and target path passed as input data
 * under the KEY_ constants.
 */
package com.didi.tools.ultron.loader.download

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.File

/**
 * The unique work that fetches one library; a failure carries its message under "err".
 */
class DownloadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // Missing inputs become empty strings instead of failing here.
        val task = Downloader.Task(
            inputData.getString(KEY_LIBRARY) ?: "",
            inputData.getString(KEY_URL) ?: "",
            File(inputData.getString(KEY_TARGET) ?: "")
        )
        // An existing target counts as done, so a repeated work downloads nothing.
        if (task.target.exists()) {
            return Result.success()
        }
        val error = Downloader.download(task).exceptionOrNull() ?: return Result.success()
        return Result.failure(Data.Builder().putString("err", error.message).build())
    }

    companion object {
        const val KEY_LIBRARY = "library"
        const val KEY_URL = "url"
        const val KEY_TARGET = "target"
    }
}
