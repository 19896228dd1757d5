/*
 * Tracks which orders should be voice-recorded, in two maps: one for orders in a trip and one for
 * recording that continues after a trip ends, each order with a remaining time in seconds. A
 * main-looper Handler ticks once a second into mTempStepTime. updateCacheDuration later subtracts
 * those ticks from every extended entry and drops the entries that reach zero. startRecord is the
 * common entry point after any change: it settles elapsed time, then either moves trip entries to
 * the extended map (onTravelEnd) or restarts the countdown to the shortest extended time. Either
 * way it sends a broadcast.
 */
package com.peltelin.driver.app.third.audiorecorder

import android.os.Handler
import android.os.Looper
import android.os.Message
import audioconfig.AudioRecordConfig
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.Gson
import com.peltelin.driver.order_serving.serving.model.NCheckVoiceRecordResponse
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.model.RecordInfo
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import java.util.concurrent.ConcurrentHashMap
import recordmodel.RecordOrderInfo

object AudioRecordServingCacheManager {

    const val TAG = "AudioRecordServingCacheManager -> "

    /**
     * Sent by onTravelEnd once no cached order remains, after the trip entries have moved to the
     * extended map.
     */
    const val ACTION_ORDER_SERVING_ACTIVITY_FINISHED = "action_order_serving_activity_finished"
    /**
     * Sent by startRecord whenever at least one cached order remains after a change.
     */
    const val ACTION_RECORD_START_BY_CACHE_CHANGE = "action_record_start_by_cache_change"

    // key = oid ，value = model  包含录音标记位和录音时长
    // 缓存正常录音的数据
    private val mRecordMap: ConcurrentHashMap<String, ServingRecordCacheModel> = ConcurrentHashMap()
    // 缓存延长录音的数据
    private var mExtendMap: ConcurrentHashMap<String, ServingRecordCacheModel> = ConcurrentHashMap()

    // 行程结束延长录音时长
    private var prolongedDurationForNormal: Long = 0L

    // 行程预结束时延长录音时长
    private var prolongedDurationForPreFinish: Long = 0L

    // 录音结束公共延迟时长
    private var mCountDownTime: Long = 0

    // 行程中临时记录单个延迟倒计时
    private var mTempStepTime: Int = 0

    const val WHAT_RECORD_COUNT_DOWN = 1

    /**
     * Ticks run on the main thread, so mTempStepTime and mCountDownTime are read and written on
     * the main thread only when callers also use that thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT_RECORD_COUNT_DOWN) {
                // Each handled message counts one second. When the count reaches the shortest
                // extended time, no further tick is posted, and startRecord settles the elapsed
                // time and starts a new countdown.
                mTempStepTime++
                if (mTempStepTime >= mCountDownTime) {
                    AudioRecorderInitHelper.log("${TAG}延长录音结束，时长 = ${mTempStepTime}秒")
                    startRecord("type_count_down_finish")
                } else {
                    sendEmptyMessageDelayed(WHAT_RECORD_COUNT_DOWN, 1000L)
                }
            }
        }
    }

    /**
     * 初始化进行中的录音订单缓存
     * @param orderList
     */
    fun initRecordCache(orderList: ArrayList<NOrderInfo>?) {
        AudioRecorderInitHelper.log("${TAG}init")
        // 1.先清除所有的已存在的录音缓存
        clearRecordCache()
        // Only tailwind entries of the extended map are dropped here; the other extended entries
        // survive a re-init.
        clearTailwindRecordCache()
        if (orderList.isNullOrEmpty()) return

        // 2.添加所有正常录音的订单
        for (orderInfo in orderList) {
            // A new order ends any recording kept from an earlier trip, and also stops the
            // countdown, since clearExtendRecordCache removes pending ticks.
            if (orderInfo.isNewOrder()) {
                // 如果有正在行程中的缓存，先清空
                clearExtendRecordCache()
            }
            if (orderInfo.mOrderId != null && !TextUtil.isEmpty(orderInfo.mOrderId)) {
                // A Gson round trip gives each cache its own NOrderInfo. If that fails, the
                // caller's object is cached as is and its later changes show through.
                mRecordMap[orderInfo.mOrderId] = try {
                    val gson = Gson()
                    // 采用 deepcopy 方法复制 orderInfo，避免多个缓存指向同一对象
                    ServingRecordCacheModel(gson.fromJson(gson.toJson(orderInfo), NOrderInfo::class.java), 0L)
                } catch (e: Exception) {
                    AudioRecorderInitHelper.log("${TAG}NOrderInfo copy exception, errMessage = ${e.message}")
                    ServingRecordCacheModel(orderInfo, 0L)
                }
                AudioRecorderInitHelper.log("${TAG}进入行程中的订单 order_list =${orderInfo.mOrderId}是否可录音${orderInfo.isRecordValid()}")
            }
        }

        // 3.触发录音
        if (AudioRecordConfig.getInstance().isRecordEnabled()) {
            startRecord("type_record_cache_init")
        }
    }

    /**
     * 查询可录音订单的 id
     * @return 形如 "oid_1,oid_2"
     */
    fun getValidRecordOrderIds(): String {
        // Returns an empty string, not null, when no entry in either map is record-valid.
        return if (hasValidRecord()) {
            getAllRecordCache().values.toList()
                .filter { it.getOrderInfo().isRecordValid() }
                .joinToString(",") { it.getOrderInfo().mOrderId }
        } else ""
    }

    /**
     * 查询可录音订单的 id 列表
     */
    fun getValidRecordOrderIdList(): List<String>? {
        // Unlike getValidRecordOrderIds, this returns null rather than an empty result when
        // nothing is valid.
        if (!hasValidRecord()) return null
        val list = ArrayList<String>()
        getAllRecordCache().values.forEach {
            if (it.getOrderInfo().isRecordValid()) {
                list.add(it.getOrderInfo().mOrderId)
            }
        }
        return list
    }

    /**
     * 初始化感知延时时长 并 开始录音
     * @param oid
     * @param duration
     * @param isOrderPreFinished 行程是否预结束
     */
    fun initRecordCacheDelayDuration(oid: String, duration: Long, isOrderPreFinished: Boolean = false) {
        AudioRecorderInitHelper.log("${TAG}initRecordCacheDelayDuration：oid = $oid, duration = $duration, isOrderPreFinished = $isOrderPreFinished")
        // Rejects a blank oid, and any oid in neither map.
        if (isOidInvalid(oid)) return

        val data = getAllRecordCache()[oid] ?: return
        // Elapsed ticks are applied to the extended entries before a new duration is set, so the
        // new value is not shortened by time that passed earlier.
        updateCacheDuration()
        // Tailwind orders keep the server-given duration, and a non-positive one removes the
        // order. Other orders take the configured seconds, chosen by whether the trip ended early.
        if (data.getOrderInfo().isTailwind()) {
            // 保留接口返回的时长
            if (duration > 0L) {
                data.updateDuration(duration)
            } else {
                deleteRecordCache(oid)
            }
        } else {
            data.updateDuration(if (isOrderPreFinished) prolongedDurationForPreFinish else prolongedDurationForNormal)
        }
        startRecord("type_record_duration_change")
    }

    /**
     * 开始计费
     */
    fun startBilling() {
        AudioRecorderInitHelper.log("${TAG}startBilling")
        // Starting billing ends any post-trip recording left from an earlier order, then
        // re-evaluates the remaining caches.
        if (getExtendRecordCache().isNotEmpty()) {
            clearExtendRecordCache()
            startRecord("type_extend_record_duration_change")
        }
    }

    /**
     * 没有准入拼车产品线的延迟录音时长
     */
    fun initNoCarpoolRecordDelayDuration(prolongedDurationInMillis: Long, prolongedDurationInMillisForPreFinished: Long) {
        AudioRecorderInitHelper.log("${TAG}initNoCarpoolRecordDelayDuration normalDuration = $prolongedDurationInMillis, preFinishDuration = $prolongedDurationInMillisForPreFinished")
        // 更新录音结束延时时长
        this.prolongedDurationForNormal = prolongedDurationInMillis / 1000L
        this.prolongedDurationForPreFinish = prolongedDurationInMillisForPreFinished / 1000L
    }

    /**
     * 更新延长录音
     */
    fun updateExtendRecordByDmc(oid: String, baseProductId: String?, duration: Long) {
        AudioRecorderInitHelper.log("${TAG}updateExtendRecordByDmc：oid = $oid, baseProductId = $baseProductId, duration = $duration")
        val previousModel = mExtendMap[oid]
        // The extended entry wins over a trip entry with the same oid.
        val currentModel = previousModel ?: mRecordMap[oid]

        // Remaining time for an extended entry subtracts ticks not yet applied. For example,
        // stored 60 with 20 ticks gives 40: an incoming 30 is ignored, while an incoming 90
        // replaces it.
        if (currentModel != null) {
            // 更新过的延长录音计时
            val currentDuration = if (previousModel != null) {
                (previousModel.getDuration() - mTempStepTime).coerceAtLeast(0)
            } else {
                currentModel.getDuration()
            }

            // 如果当前剩余延长录音时间更多，保留当前时间
            if (currentDuration >= duration) {
                AudioRecorderInitHelper.log("${TAG}updateExtendRecordByDmc 保留当前延长录音，oid = $oid, currentDuration = $currentDuration, dmcDuration = $duration")
                return
            }

            // 更新录音时长
            updateCacheDuration()
            AudioRecorderInitHelper.log("${TAG}updateExtendRecordByDmc 更新延长录音，oid = $oid, currentDuration = $currentDuration, dmcDuration = $duration")
            currentModel.updateDuration(duration)
            // 移动到延长录音缓存
            mRecordMap.remove(oid)
            mExtendMap[oid] = currentModel
        } else {
            // 没有缓存时新建延长录音缓存
            updateCacheDuration()
            // With no cached order, a minimal NOrderInfo is built from the oid and product id
            // alone so the order can still be recorded.
            mExtendMap[oid] = ServingRecordCacheModel(NOrderInfo().apply {
                mOrderId = oid
                this.baseProductId = baseProductId
                mRecordInfo = RecordInfo(1)
            }, duration)
        }
        startRecord("type_extend_record_duration_change")
    }

    /**
     * 初始化行程延长录音缓存
     */
    fun initExtendRecordCache(orderList: ArrayList<NCheckVoiceRecordResponse.Data.RecordData>?) {
        clearExtendRecordCache()
        if (orderList.isNullOrEmpty()) return
        // Any active order skips restoring extended recording; the extended map stays empty
        // because it was cleared above.
        if (OrderCache.getInstance().getActiveOrders().isNotEmpty()) {
            return
        }

        // 行程延长录音用户的缓存
        orderList.forEach {
            if (it.orderId != null && !TextUtil.isEmpty(it.orderId)) {
                val extensionTime = it.voiceRecordExtensionTime
                // Only a positive extension time creates an entry; null or zero skips the order.
                if (extensionTime != null && extensionTime > 0) {
                    AudioRecorderInitHelper.log("${TAG}当前延长录音的订单 order_list =${it.orderId}")
                    mExtendMap[it.orderId] = ServingRecordCacheModel(NOrderInfo().apply {
                        mOrderId = it.orderId
                        baseProductId = it.baseProductId
                        mRecordInfo = RecordInfo(1)
                    }, extensionTime.toLong())
                }
            }
        }

        // 尝试开启录音
        startRecord("type_extend_record_duration_change")
    }

    /**
     * 更新推单录音指令
     */
    fun updateRecordOrderCache(oid: String, orderInfo: NOrderInfo) {
        AudioRecorderInitHelper.log("${TAG}updateRecordOrderCache：oid = $oid, record_flag = ${orderInfo.mRecordInfo?.flag}")
        if (isOidInvalid(oid)) return
        val model = getAllRecordCache()[oid] ?: return
        // startRecord runs only when updateRecordFlag reports a change.
        if (model.updateRecordFlag(orderInfo)) {
            startRecord("type_record_flag_change")
        }
    }

    /**
     * 开始录音时调用
     */
    fun startRecord(type: String) {
        // A blocked type returns before any state changes, so elapsed ticks are settled on the
        // next call that is not blocked.
        if (RecordStartFilter.isBlocked(type)) return
        AudioRecorderInitHelper.log("${TAG}startRecord type： $type")
        updateCacheDuration() // 更新录音时长
        getAllRecordCache().run {
            // With no cached order, onTravelEnd takes over and the start broadcast is not sent.
            if (isEmpty()) {
                onTravelEnd()
                return
            }
        }
        // Restarts from zero with the shortest remaining extended time; when that is 0, no tick is
        // posted.
        startCountDownByDelay() // 开启倒计时，等待开始行程录音或延长录音时长结束结束录音
        BroadcastUtil.sendBroadcast(ACTION_RECORD_START_BY_CACHE_CHANGE)
    }

    /**
     * 行程/延长录音结束
     */
    fun onTravelEnd() {
        AudioRecorderInitHelper.log("${TAG}onTravelEnd")
        // 讲行程录音数据缓存 转移到 延长录音数据缓存
        moveRecordCacheToExtend()
        updateCacheDuration()
        startCountDownByDelay()
        BroadcastUtil.sendBroadcast(ACTION_ORDER_SERVING_ACTIVITY_FINISHED)
    }

    /**
     * 获取是否有合法订单的录音，包括正常录音和延长录音
     * @return 正常录音或延长录音中有未结束的订单
     */
    fun hasValidRecord(): Boolean {
        return getAllRecordCache().values.any { it.getOrderInfo().isRecordValid() }
    }

    /**
     * 所有录音缓存的订单是否都已关闭录音，没有缓存时为 true
     */
    fun isAllRecordClosed(): Boolean {
        // True when both maps are empty, or when every merged entry reports isRecordClosed.
        return getAllRecordCache().isEmpty() || getAllRecordCache().values.all { it.getOrderInfo().isRecordClosed() }
    }

    /**
     * 重置所有录音缓存
     */
    fun clearTotalRecordCache() {
        AudioRecorderInitHelper.log("${TAG}clearTotalRecordCache")
        clearRecordCache()
        clearExtendRecordCache()
    }

    /**
     * 清除正常录音的数据缓存
     */
    fun clearRecordCache() {
        AudioRecorderInitHelper.log("${TAG}clearRecordCache")
        mRecordMap.clear()
    }

    /**
     * 清除所有延长录音的数据缓存
     */
    fun clearExtendRecordCache() {
        AudioRecorderInitHelper.log("${TAG}clearExtendRecordCache")
        mExtendMap.clear()
        // Clearing the extended map also stops the countdown and resets both counters, so a
        // pending tick cannot fire into an empty map.
        mHandler.removeMessages(WHAT_RECORD_COUNT_DOWN)
        mCountDownTime = 0
        mTempStepTime = 0
    }

    /**
     * 获取所有录音缓存
     */
    fun getAllRecordCache(): ConcurrentHashMap<String, ServingRecordCacheModel> {
        // Returns a new map on each call, so writes to the result don't reach the caches. Extended
        // entries replace trip entries with the same key.
        return mRecordMap.let { ConcurrentHashMap(it) }.also {
            it.putAll(mExtendMap)
        }
    }

    /**
     * 获取延长录音缓存
     */
    fun getExtendRecordCache(): ConcurrentHashMap<String, ServingRecordCacheModel> {
        AudioRecorderInitHelper.log("${TAG}getRelatedTravelOrderIds = ${mExtendMap.size}")
        // Returns the live map, unlike getAllRecordCache, so changes by the caller alter the
        // cache.
        return mExtendMap
    }

    /**
     * 拉起录音，延时 delay，等待行程延长录音
     */
    private fun startCountDownByDelay() {
        // Counts up from zero to the shortest extended time. With entries of 30 and 50 seconds,
        // the target is 30.
        mCountDownTime = getMinExtendDuration()
        mTempStepTime = 0
        AudioRecorderInitHelper.log("${TAG}startCountDownByDelay：time = $mCountDownTime")
        if (mCountDownTime > 0) {
            // The first tick is handled at once, without the one-second delay used for later
            // ticks.
            mHandler.sendEmptyMessage(WHAT_RECORD_COUNT_DOWN)
        }
    }

    /**
     * 获得所有可延长的最小单个录音时长
     */
    fun getMinExtendDuration(): Long {
        // Returns 0 when nothing is valid in either map, or when no valid extended entry has a
        // positive duration; trip entries never count here.
        return if (hasValidRecord()) {
            mExtendMap.values.toList()
                .filter { it.getOrderInfo().isRecordValid() && it.getDuration() > 0 }
                .minByOrNull { it.getDuration() }
                ?.getDuration() ?: 0L
        } else {
            0
        }
    }

    /**
     * 判断oid是否非法
     */
    private fun isOidInvalid(oid: String): Boolean {
        return TextUtil.isEmpty(oid) || getAllRecordCache().isEmpty() || !getAllRecordCache().containsKey(oid)
    }

    /**
     * 获取首个录音缓存的 recordInfo
     */
    fun getFirstValidRecordInfo(): RecordOrderInfo? {
        val recordModelList = getAllRecordCache().values.toList()
        // Takes the first entry of the merged copy in hash-map iteration order, without checking
        // validity; null when both maps are empty.
        return recordModelList.firstOrNull()?.getOrderInfo()
    }

    /**
     * 移除所有延长录音录音结束、辅助函数过滤延长录音中的非法订单
     */
    private fun updateCacheDuration() {
        AudioRecorderInitHelper.log("${TAG}updateCacheDuration mTempStepTime = $mTempStepTime")
        // Pending ticks are always removed, even when no time has elapsed and the method returns
        // early.
        mHandler.removeMessages(WHAT_RECORD_COUNT_DOWN)
        if (mTempStepTime <= 0) return

        // Continuing the 30/50 example after 30 ticks, the 30-second entry is deleted and the
        // 50-second one keeps 20. A ConcurrentHashMap iterator allows removal during the loop.
        mExtendMap.values.forEach { model ->
            if (model.getDuration() > 0) {
                AudioRecorderInitHelper.log("${TAG}updateCacheDuration 更改延长前${model.getOrderInfo().mOrderId}时间${model.getDuration()}")
                if (model.getDuration() - mTempStepTime > 0) {
                    model.setDuration(model.getDuration() - mTempStepTime)
                    AudioRecorderInitHelper.log("${TAG}updateCacheDuration 更改延长后${model.getOrderInfo().mOrderId}时间${model.getDuration()}")
                } else {
                    deleteRecordCache(model.getOrderInfo().mOrderId)
                }
            }
        }
        // Reset so the same ticks are never subtracted twice.
        mTempStepTime = 0
    }

    /**
     * 清空行程录音缓存，将其转移至延长录音缓存
     */
    fun moveRecordCacheToExtend() {
        // Entries already present in the extend cache with the same oid are overwritten by the
        // normal-cache model; a trip entry with no time after the trip (0) ends with the trip.
        mExtendMap.putAll(mRecordMap.filterValues { it.getDuration() > 0 })
        mRecordMap.clear()
    }

    /**
     * 根据 oid 删除录音数据缓存
     */
    private fun deleteRecordCache(oid: String) {
        // An oid found in neither map is ignored; otherwise the oid is removed from both maps.
        if (isOidInvalid(oid)) return
        AudioRecorderInitHelper.log("${TAG}delete： oid = $oid")
        mExtendMap.remove(oid)
        mRecordMap.remove(oid)
    }

    /**
     * 清除延长录音缓存中的顺风车订单
     */
    fun clearTailwindRecordCache() {
        AudioRecorderInitHelper.log("${TAG}clearTailwindRecordCache")
        // Collecting keys first, then removing them, avoids changing the map while filtering it.
        val copyNode = mExtendMap.filterValues { it.getOrderInfo().isTailwind() }
        mExtendMap.keys.removeAll(copyNode.keys)
    }

}
