/*
 * Uploads class-coverage entries so that each one goes out once, remembering sent entries in MMKV.
 * reportClasses drops entries already in the persisted set, deduplicates the rest and passes them
 * to uploadChunk, splitting them into chunks of at most 2000 when needed. uploadChunk serializes,
 * compresses and Base64-encodes a chunk, uploads it with a version value, then adds the chunk to
 * the persisted set. trackClasses separately times ClassTracker.track.
 */
package sx

import android.util.Base64
import com.tencent.mmkv.MMKV
import kotlin.math.ceil
import px.ClassTracker
import rx.CoverageVersion
import tx.CoverageCodec
import ux.CoverageUploader
import vx.CoverageLogger

object CoverageReporter {

    private const val TAG = "jvmti_coverage"

    private const val REPORTED_CACHE_KEY = "reported_cache_key"

    /**
     * Largest number of entries per upload; a set of exactly this size is still sent whole.
     */
    private const val MAX_REPORT_COUNT = 2000

    fun trackClasses(dataList: List<String>) {
        // Only measures and logs wall-clock time around ClassTracker.track; nothing is filtered or
        // cached here.
        val start = System.currentTimeMillis()
        ClassTracker.track(dataList)
        val cost = System.currentTimeMillis() - start
        CoverageLogger.getInstance().info(TAG, "track class info total cost $cost ms")
    }

    fun reportClasses(dataList: List<String>, mmkv: MMKV) {
        val start = System.currentTimeMillis()
        CoverageLogger.getInstance()
            .info(TAG, "trace class size: ${dataList.size}")
        // A missing key or null result gives an empty set, so every entry counts as new;
        // uploadChunk mutates and re-saves this same set.
        val alsoReportedClassCache = mmkv.decodeStringSet(REPORTED_CACHE_KEY, mutableSetOf()) ?: mutableSetOf()
        // Collecting into a HashSet also removes duplicates within dataList, so the logged size
        // can be below dataList.size even with an empty cache.
        val needReportCacheSet = dataList.filterTo(HashSet()) { data -> !alsoReportedClassCache.contains(data) }
        CoverageLogger.getInstance()
            .info(TAG, "needReportData size: ${needReportCacheSet.size}")
        if (needReportCacheSet.isNotEmpty()) {
            if (needReportCacheSet.size > MAX_REPORT_COUNT) {
                // For 4500 new entries this gives chunks of 2000, 2000 and 500, uploaded in order.
                val split = splitIntoChunks(needReportCacheSet, MAX_REPORT_COUNT)
                for (i in split.indices) {
                    CoverageLogger.getInstance().info(TAG, "分片上传 ---> index: ${i + 1} total: ${split.size}")
                    uploadChunk(split[i], mmkv, alsoReportedClassCache)
                }
            } else {
                uploadChunk(needReportCacheSet, mmkv, alsoReportedClassCache)
            }
        }
        val cost = System.currentTimeMillis() - start
        CoverageLogger.getInstance().info(TAG, "handle and report class info cost: $cost ms")
    }

    /**
     * 根据阈值将数据集合拆分成多个子集。
     *
     * @param classSet 原始数据集合
     * @param limitSize 每个子集的最大大小
     * @return 返回子集的列表
     */
    private fun splitIntoChunks(classSet: HashSet<String>, limitSize: Int): List<HashSet<String>> {
        val chunks = mutableListOf<HashSet<String>>()
        // Ceiling division gives a partial tail its own chunk, e.g. 4001 / 2000 gives 3.
        val chunkCount = ceil(classSet.size.toDouble() / limitSize).toInt()
        repeat(chunkCount) { index ->
            val start = index * limitSize
            val end = minOf(start + limitSize, classSet.size)
            // Each pass takes a contiguous range of the set's iteration order, which stays the
            // same because the set is not modified, so the ranges never overlap and together cover
            // every element.
            chunks.add(HashSet(classSet.toList().subList(start, end)))
        }
        return chunks
    }

    /**
     * 对指定的数据进行压缩编码并上报。
     *
     * @param data 需要上传的数据集合
     * @param mmkv MMKV实例
     * @param alsoReportedClassCache 缓存中已报告过的类
     */
    private fun uploadChunk(data: HashSet<String>, mmkv: MMKV, alsoReportedClassCache: MutableSet<String>) {
        // reportClasses never passes an empty chunk; this only guards other callers.
        if (data.isEmpty()) return
        CoverageLogger.getInstance()
            .info(TAG, "needReportData count: ${data.size}")
        // 将报告的数据序列化并压缩
        val reportData = CoverageCodec.compress(CoverageCodec.serialize(data))
        val base64String = Base64.encodeToString(reportData, Base64.NO_WRAP)
        // Base64 characters are one byte each, so 5120 characters logs 5.0 KB of encoded payload.
        CoverageLogger.getInstance().info(TAG, "reportData（base64String） size: ${base64String.length / 1024f} KB")
        CoverageUploader.upload(
            mapOf(
                "ability_coverage_class_info" to base64String,
                "ability_coverage_compress_size" to "${base64String.length / 1024f} KB",
                "ability_coverage_version" to CoverageVersion.version()
            )
        )
        // The cache is updated only after upload returns, so an exception from upload leaves this
        // chunk unrecorded and still new in later calls; saving after every chunk keeps earlier
        // chunks recorded if a later one fails.
        alsoReportedClassCache.addAll(data)
        mmkv.encode(REPORTED_CACHE_KEY, alsoReportedClassCache)
    }
}
