/*
 * Periodically reports process memory figures and the top activity's class name to an analytics
 * tracker, gated by a remote experiment. startDetection replaces any running timer with a
 * countdown that reports when it finishes and then restarts itself. Reports therefore recur every
 * interval until stopDetection cancels the timer held in mTimer.
 */
package com.peltelin.driver.util

import appcontext.ActivityStackManager
import com.didi.sdk.business.api.ExperimentRegistry
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.tools.utils.CountDownTimer

/**
  * FeatureName: 线上内存实时监控
  */
object MemoryDetectManager {

  /**
   * Holds the current timer; startDetection calls stopDetection before assigning it, so a second
   * start replaces the old timer rather than adding another.
   */
  private var mTimer: CountDownTimer? = null

  /**
   * Lazy, so the experiment is read once per process and later changes to it are not picked up.
   */
  private val mApolloToggle by lazy {
    return@lazy ExperimentRegistry.getExperiments()[MEMORY_DETECT_EXPERIMENT_NAME]
  }

  private val mIntervalTime by lazy {
    // Interval in seconds, defaulting to 60; startDetection multiplies it by 1000, e.g. 60 becomes
    // 60000 ms, and a value of 0 or less disables detection.
    return@lazy mApolloToggle.getInt(KEY_POLLING_INTERVAL_TIME, 60)
  }

  @JvmStatic
  fun startDetection() {
    stopDetection()
    if (!mApolloToggle.isEnabled || mIntervalTime <= 0) {
      return
    }
    val interval = mIntervalTime * 1000L
    val timer = object : CountDownTimer(interval, 1000L) {
      override fun onTick(millisUntilFinished: Long) {}

      override fun onFinish() {
        reportMemoryState()
        // Restarting from onFinish makes the countdown repeat; only cancel in stopDetection ends
        // the loop.
        start()
      }

    }
    mTimer = timer
    timer.start()
  }

  @JvmStatic
  fun stopDetection() {
    mTimer?.cancel()
    mTimer = null
  }

  private fun reportMemoryState() {
    val pair = HashMap<String, Any?>()
    // Consumed memory is divided by 1024 while available and total are divided by 1048576, so
    // these fields are on different scales.
    pair[KEY_CONSUME_MEM] = MemoryUtil.getConsumedMemory() * 1.0 / (1 shl 10)
    pair[KEY_AVAIL_MEM] = MemoryUtil.getAvailableMemory() * 1.0 / (1 shl 20)
    pair[KEY_TOTAL_MEM] = MemoryUtil.getTotalMemory() * 1.0 / (1 shl 20)
    val activity = ActivityStackManager.getInstance().topActivity
    // Null when no activity is on top.
    pair[KEY_CURRENT_PAGE_NAME] = activity?.javaClass?.canonicalName
    OmegaTracker.getInstance().trackEvent(EVENT_ID, pair)
  }

  private const val EVENT_ID = "tech_hh_app_memory_state_bt"
  private const val MEMORY_DETECT_EXPERIMENT_NAME = "hhdriver_memory_detect_toggle"
  private const val KEY_POLLING_INTERVAL_TIME = "polling_interval_time"
  private const val KEY_CONSUME_MEM = "consume_mem"
  private const val KEY_AVAIL_MEM = "avail_mem"
  private const val KEY_TOTAL_MEM = "total_mem"
  private const val KEY_CURRENT_PAGE_NAME = "current_page_name"
}
