/*
 * Downloads queued tasks without WorkManager once a connected, unmetered network passes a
 * reachability check. initialize stores the check URL and registers this object as a network
 * listener; each state change then launches a coroutine that probes the URL with a HEAD request.
 * The first passing probe on an unmetered connection sets useWorkaround and starts a loop that
 * drains the queue filled by downloadIfNeed. Failed downloads collect in a synchronized list,
 * which any connected state retries after a passing probe.
 */
package com.didi.tools.ultron.loader.download

import android.content.Context
import androidx.annotation.RestrictTo
import androidx.work.WorkManager
import logging.Logger
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@RestrictTo(RestrictTo.Scope.LIBRARY)
object WorkManagerWorkaround : NetworkStateTracker.Listener<NetworkStateTracker.NetworkState> {
    /**
     * Becomes true when the download loop starts and nothing resets it, so later validated states
     * skip starting another loop.
     */
    private var useWorkaround = false
    /**
     * With capacity Integer.MAX_VALUE, send effectively never suspends; tasks wait here until the
     * loop, started only after a passing probe, receives them.
     */
    private val pendingTaskQueue = Channel<Downloader.Task>(Integer.MAX_VALUE)
    private lateinit var workManager: WorkManager
    /**
     * Stores the configuration and starts listening for network state changes.
     * Failures while registering the listener are ignored.
     */
    fun initialize(context: Context, workManager: WorkManager, networkCheckUrl: String) {
        this.workManager = workManager
        // recheckNetworkValidated reads this lateinit field, so initialize must run first; before
        // that the probe throws inside its try and reports false.
        this.networkCheckUrl = networkCheckUrl
        try {
            val networkStateTracker = NetworkStateTracker(context)
            networkStateTracker.addListener(this)
        } catch (ignore: Exception) {
        }
    }

    override fun onStateChanged(state: NetworkStateTracker.NetworkState?) {
        // Null states are ignored.
        state ?: return
        GlobalScope.launch {
            if (state.isConnected && !state.isMetered) {
                // Start workaround when we find the network state validated during connected
                if (recheckNetworkValidated()) {
                    if (!useWorkaround) {
                        useWorkaround = true
                        startWorkaroundDownload()
                    }
                }
            }
            // Separate from the check above, so metered connections still retry failures, possibly
            // after a second probe in the same pass.
            if (state.isConnected) {
                // Retry failed tasks to ensure nothing left behind.
                if (failedTasks.isNotEmpty()) {
                    if (recheckNetworkValidated()) {
                        retryFailedTasks()
                    }
                }
            }
        }
    }

    /**
     * Returns the launched Job; tasks are queued in list order.
     */
    fun downloadIfNeed(tasks: List<Downloader.Task>) = GlobalScope.launch {
        tasks.forEach { pendingTaskQueue.send(it) }
    }

    private fun startWorkaroundDownload() = GlobalScope.launch {
        Logger.instance().d(TAG, "Start workaround download")
        // Never exits; receive suspends while the queue is empty.
        while (true) {
            val task = pendingTaskQueue.receive()
            withContext(Dispatchers.IO) {
                if (Downloader.download(task).exceptionOrNull() != null) {
                    failedTasks.add(task)
                }
            }
        }
    }

    private fun retryFailedTasks() = GlobalScope.launch {
        Logger.instance().d(TAG, "Retry failed tasks")
        // Snapshot then clear, so tasks failing again are appended to the emptied list rather than
        // revisited in this pass.
        val tasks = ArrayList(failedTasks)
        failedTasks.clear()
        tasks.forEach {
            withContext(Dispatchers.IO) {
                if (Downloader.download(it).exceptionOrNull() != null) {
                    failedTasks.add(it)
                }
            }
        }
    }

    private val failedTasks = Collections.synchronizedList(mutableListOf<Downloader.Task>())

    private lateinit var networkCheckUrl: String
    private suspend fun recheckNetworkValidated(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val url = URL(networkCheckUrl)
                val urlc = url.openConnection() as HttpURLConnection
                urlc.connectTimeout = 15000
                urlc.readTimeout = 15000
                urlc.requestMethod = "HEAD"
                // Any completed connect counts as validated; the response code is never read.
                urlc.connect()
                Logger.instance().d(TAG, "Recheck network state validated=true")
                true
            } catch (e: Exception) {
                Logger.instance().d(TAG, "Recheck network state validated=false")
                false
            }
        }
    }

    private val TAG = Logger.tag("WorkManagerWorkaround")
}
