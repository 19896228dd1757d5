/*
 * Keeps process-wide preload bookkeeping in thread-safe maps and sets keyed by bundle cache keys
 * from buildCacheKey. Any thread may record into them.
 */
package com.didi.onehybrid.business.preload

import com.didichuxing.apollo.sdk.Apollo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Background preloading of offline bundles: which bundles (by cache key) are preloading or done,
 * the resources served from each while it preloads, and those pages used from it afterwards. On
 * while the toggle fusion_preloader_enable is on; no preloader of the app starts one yet.
 */
object PreloadTask2 {
    private val preloading = ConcurrentHashMap.newKeySet<String>()
    private val finished = ConcurrentHashMap.newKeySet<String>()

    /** Per bundle key: the resources (URL, size, status) served while it preloaded. */
    val stats = ConcurrentHashMap<String, MutableList<Triple<String, Int, Int>>>()

    /** Per bundle key: the resources pages took from the cache outside preloading. */
    val preloadQueues = ConcurrentHashMap<String, ConcurrentLinkedQueue<H5ResItem>>()

    /**
     * The toggle is read again on every access, so a change to it shows on the next read.
     */
    val isPreloadEnabled: Boolean
        get() = Apollo.getToggle("fusion_preloader_enable").isAllow

    /**
     * For example, "abc" gives "preload_abc".
     */
    fun buildCacheKey(bundleVersion: String): String = "preload_$bundleVersion"

    fun isPreloading(key: String): Boolean = preloading.contains(key)

    fun isPreloadFinished(key: String): Boolean = finished.contains(key)

    fun recordStat(key: String, url: String, size: Int, status: Int) {
        // On a ConcurrentHashMap, getOrPut goes through putIfAbsent, so threads that race on a new
        // key still share one list. The synchronized list keeps concurrent adds whole, in arrival
        // order and with duplicates.
        stats.getOrPut(key) { java.util.Collections.synchronizedList(mutableListOf()) }.add(Triple(url, size, status))
    }
}
