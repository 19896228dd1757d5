/*
 * Fetches remote native libraries into one folder, using unique WorkManager works named after each
 * library. runBoot must run first: it sets the work manager, the library-to-URL map and the
 * install folder, queues every library whose file is missing, and hands the same list to
 * WorkManagerWorkaround. install then returns at once for a file that is present, fails for a
 * library without a source, or queues the work and waits for it on the main thread.
 */
package com.didi.tools.ultron.loader

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.didi.tools.ultron.loader.download.DownloadWorker
import com.didi.tools.ultron.loader.download.Downloader
import com.didi.tools.ultron.loader.download.WorkManagerWorkaround
import ey.BootInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Installs the remote native libraries: each is fetched once by a unique WorkManager work (and,
 * when WorkManager waits on a network it thinks is down, by WorkManagerWorkaround).
 */
object SoInstaller {
    lateinit var workManager: WorkManager
    private var libraries: Map<String, String> = emptyMap()
    private lateinit var installDir: File

    /** Boot step: keeps the state and starts fetching every library not installed yet. */
    suspend fun runBoot(state: BootInfo) {
        workManager = state.workManager
        libraries = state.libraries
        installDir = state.installDir
        WorkManagerWorkaround.initialize(state.context, state.workManager, state.networkCheckUrl)
        val missing = libraries.keys.filter { !libraryFile(it).exists() }.map { task(it) }
        missing.forEach { enqueue(it) }
        WorkManagerWorkaround.downloadIfNeed(missing)
    }

    /**
     * Library "foo" lives at installDir/libfoo.so; this reads the lateinit installDir, so it fails
     * before runBoot.
     */
    fun libraryFile(library: String): File = File(installDir, "lib$library.so")

    /** The installed file of the library, fetching it first when it is not there. */
    suspend fun install(library: String): Result<File> = coroutineScope {
        val file = libraryFile(library)
        if (file.exists()) {
            return@coroutineScope Result.success(file)
        }
        if (!libraries.containsKey(library)) {
            return@coroutineScope Result.failure(LibraryLoadException(library, "no remote source"))
        }
        // With KEEP, a work already queued for this library, e.g. by runBoot, is kept and awaited
        // instead of being queued again.
        enqueue(task(library))
        try {
            // LiveData is observed on the main thread only.
            withContext(Dispatchers.Main) { awaitUniqueWork(workName(library)) }.map { file }
        } catch (e: RuntimeException) {
            // Runtime exceptions while waiting become a failed result instead of escaping.
            Result.failure(e)
        }
    }

    /**
     * getValue throws for an unknown library, so callers check the map first, as install does and
     * as runBoot does by using its keys.
     */
    private fun task(library: String) = Downloader.Task(library, libraries.getValue(library), libraryFile(library))

    private fun workName(library: String) = "ultron-$library"

    private fun enqueue(task: Downloader.Task) {
        // The work runs only while a network is connected.
        val request = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(
                Data.Builder()
                    .putString(DownloadWorker.KEY_LIBRARY, task.library)
                    .putString(DownloadWorker.KEY_URL, task.url)
                    .putString(DownloadWorker.KEY_TARGET, task.target.absolutePath)
                    .build()
            )
            .build()
        workManager.enqueueUniqueWork(workName(task.library), ExistingWorkPolicy.KEEP, request)
    }
}
