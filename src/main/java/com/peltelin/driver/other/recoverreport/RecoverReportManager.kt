/*
 * Records which active orders were running so that, after the process dies and restarts, the
 * earlier session can be reported. updateCacheByIntoCharge writes the comma-separated order ids,
 * the travel id and a timestamp in seconds into RecoverStorage. reportLastKill reads them back,
 * sends them as one tracking event, then starts RecoverTimer, which keeps refreshing the stored
 * timestamp. Both paths do nothing when RecoverConfig.isEnabled is false.
 */
package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.ReportSwitch
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

object RecoverReportManager {

    const val TAG = "RecoverReportManager -> "

    @JvmStatic
    fun updateCacheByIntoCharge() {
        if (!RecoverConfig.isEnabled) {
            Logger2.getLogger().info(TAG, "updateCacheByIntoCharge apollo == false")
            return
        }
        // 本地缓存进行中订单
        val activeOrders = OrderCache.getInstance().getActiveOrders()
        if (activeOrders.isEmpty()) {
            Logger2.getLogger().info(TAG, "updateCacheByIntoCharge serving order is empty")
            return
        }
        val oids = RecoverStorage.getOids()
        val travelId = RecoverStorage.getTravelId()
        // 所有进行中订单都已缓存，无需更新
        if (activeOrders.all { oids.contains(it.mOrderId) }) {
            Logger2.getLogger().info(TAG, "updateCacheByIntoCharge current all order already exist")
            return
        }
        // This is null when there is no current order, and the null is stored as is.
        val currentTravelId = OrderCache.getInstance().getCurrentOrder()?.getTravelId()
        // 和上次杀进程时是同一个行程
        if (!TextUtil.isEmpty(travelId) && travelId == currentTravelId) {
            // 找到新增的单，拼接到上次杀进程的单后面
            val newOrders = activeOrders.filter { !oids.contains(it.mOrderId) }
            // Each new id is appended with its own leading comma, so stored "a,b" plus new orders
            // c and d gives "a,b,c,d".
            val newOids = oids + newOrders.joinToString("") { "," + it.mOrderId }
            val lastTime = System.currentTimeMillis() / 1000
            // 更新本地缓存
            RecoverStorage.setOids(newOids)
            RecoverStorage.setTravelId(currentTravelId)
            RecoverStorage.setLastKillTimestamp(lastTime)
            Logger2.getLogger().info(TAG, "更新本地缓存信息（进送驾态）：oids = $newOids, travelId = $currentTravelId, lastTime = $lastTime")
        } else {
            // An empty or different stored travel id means a new trip, so the stored list is
            // replaced instead of extended.
            val newOids = activeOrders.joinToString(",") { it.mOrderId }
            val lastTime = System.currentTimeMillis() / 1000
            // 更新本地缓存
            RecoverStorage.setOids(newOids)
            RecoverStorage.setTravelId(currentTravelId)
            RecoverStorage.setLastKillTimestamp(lastTime)
            Logger2.getLogger().info(TAG, "更新本地缓存信息（进送驾态）：oids = $newOids, travelId = $currentTravelId, lastTime = $lastTime")
        }
    }

    @JvmStatic
    fun reportLastKill() {
        // 开关打开
        if (RecoverConfig.isEnabled && ReportSwitch.getInstance().isOn()) {
            // 获取上次杀进程时的缓存
            val oids = RecoverStorage.getOids()
            // The stored values are read before RecoverTimer starts below, because the timer's
            // first run overwrites the timestamp with the current time.
            if (!TextUtil.isEmpty(oids)) {
                val param = HashMap<String, Any>()
                param["oid"] = oids
                param["lastkill_timestamp"] = RecoverStorage.getLastKillTimestamp()
                // Both timestamps are in seconds, so their difference is the gap in seconds
                // between the last stamp and this launch.
                param["launch_timestamp"] = System.currentTimeMillis() / 1000
                // 上报 omega
                OmegaTracker.getInstance().trackEvent("hh_driver_terminate_app_bt", param)
                Logger2.getLogger().info(TAG, "上报：oids = $oids, lastTime = ${param["lastkill_timestamp"]}")
            }
            // 开启定时任务
            RecoverTimer.startTimer()
        }
    }
}
