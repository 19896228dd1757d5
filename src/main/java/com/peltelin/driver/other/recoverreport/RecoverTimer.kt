/*
 * Periodically writes the current time in seconds into RecoverStorage, so the stored lastkill
 * timestamp stays close to when the process was last alive.
 */
package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.tools.utils.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

object RecoverTimer {

    private val TAG = "RecoverReportManager -> "

    private val initFlag = AtomicBoolean(false)

    private val runnable: Runnable = Runnable {
        // 定时将现在的时间戳存到本地
        val lastTime = System.currentTimeMillis() / 1000
        RecoverStorage.setLastKillTimestamp(lastTime)
        Logger2.getLogger().info(TAG, "更新本地时间戳（轮询）：lastTime = $lastTime")
    }

    fun startTimer() {
        // A second call returns here, so only one periodic task is scheduled.
        if (initFlag.get()) {
            Logger2.getLogger().info(TAG, "already init")
            return
        }
        initFlag.set(true)
        Logger2.getLogger().info(TAG, "startTimer")
        // The configured interval is raised to at least 15, so a value of 10 becomes a 15000
        // period.
        val interval = RecoverConfig.interval.coerceAtLeast(15)
        Schedulers.runPeriodically(runnable, 0, interval * 1000L)
    }
}
