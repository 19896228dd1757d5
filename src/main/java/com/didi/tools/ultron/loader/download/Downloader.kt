package com.didi.tools.ultron.loader.download

import android.os.Build
import com.didi.tools.ultron.loader.AbiMatcher
import com.didi.tools.ultron.loader.EntryNameMapper
import com.didi.tools.ultron.loader.LibEntryFilter
import com.didi.tools.ultron.loader.LibraryLoadException
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipInputStream

/**
 * Fetches a library zip and installs the .so of the device's most preferred ABI that it holds.
 */
object Downloader {
    /** One library to fetch from [url] into [target]. */
    data class Task(val library: String, val url: String, val target: File)

    /** Runs on the calling thread; the result holds the installed file or the failure. */
    fun download(task: Task): Result<File> = runCatching {
        val abis = AbiMatcher(Build.SUPPORTED_ABIS)
        val wanted = "lib${task.library}.so"
        val conn = URL(task.url).openConnection() as HttpURLConnection
        conn.connectTimeout = 15000
        conn.readTimeout = 15000
        try {
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                throw LibraryLoadException(task.library, "download response ${conn.responseCode}")
            }
            // The zip may list a lower-preference ABI first: keep the match of the most preferred one.
            var best: File? = null
            var bestRank = Int.MAX_VALUE
            ZipInputStream(conn.inputStream).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val name = EntryNameMapper(entry)
                    val abi = if (LibEntryFilter(entry)) abis(name) else null
                    val rank = if (abi != null && name.endsWith("/$wanted")) Build.SUPPORTED_ABIS.indexOf(abi) else -1
                    if (rank in 0 until bestRank) {
                        task.target.parentFile?.mkdirs()
                        val temp = File.createTempFile(wanted, ".tmp", task.target.parentFile)
                        temp.outputStream().use { zip.copyTo(it) }
                        best?.delete()
                        best = temp
                        bestRank = rank
                    }
                    entry = zip.nextEntry
                }
            }
            best?.let {
                if (!it.renameTo(task.target)) {
                    throw LibraryLoadException(task.library, "can not write ${task.target}")
                }
                return@runCatching task.target
            }
            throw LibraryLoadException(task.library, "no $wanted for ${Build.SUPPORTED_ABIS.joinToString()}")
        } finally {
            conn.disconnect()
        }
    }
}
