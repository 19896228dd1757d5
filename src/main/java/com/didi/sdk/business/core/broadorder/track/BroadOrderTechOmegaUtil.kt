/*
 * Watches three order flows for timeouts and reports each stall as analytics events through
 * OmegaTracker. A remote toggle sets three millisecond limits, and the cache check has both a V1
 * and a V2 limit. The toggle is read once in the companion's init and again whenever it changes,
 * and a limit of zero turns its monitor off. Each start call records the order id and posts a
 * delayed Runnable on Schedulers. A matching stop call removes that Runnable before it fires, as
 * does, for the trip page, an activity creation seen through the lifecycle callbacks. All state
 * lives in companion fields shared by the start, stop, report and timer paths, so the limits in
 * force when a timer fires decide whether a report is sent, not the limits at posting time.
 */
package com.didi.sdk.business.core.broadorder.track

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.didi.sdk.business.api.ActivityFilter
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.api.ExperimentApi
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.ToggleManager
import com.didi.sdk.tools.utils.AppStateUtil
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.TextUtil
import com.didichuxing.apollo.sdk.IToggle

import floatwindow.FloatWindow

import ug.ServingApiFactory

class BroadOrderTechOmegaUtil {
    /**
     * Implementing both listener interfaces lets the companion pass itself to ToggleManager in
     * init and to registerActivityLifecycleCallbacks.
     */
    companion object : ExperimentApi.ToggleListener, Application.ActivityLifecycleCallbacks {
        private const val TAG = "HhBroadOrderTechOmegaUtil -> "

        // /////////////////////////////////////////
        // 生命周期监听
        // /////////////////////////////////////////

        /**
         * 开关变化回调
         *
         * 提供参数：
         *    1、broadorder_cache_timeout: 播单缓存清理超时时间，单位：秒
         *    2、broadorder_cache_timeout_v2: 播单缓存清理超时时间V2，单位：秒
         *    3、broadorder_show_timeout: 播单拉起超时失败时间，单位：秒
         *    4、orderserving_show_timeout: 行程中页拉起超时失败时间，单位：秒
         */
        override fun applyToggleConfig(toggle: IToggle) {
            // Experiment params are in seconds and are scaled to milliseconds; a missing
            // experiment or param gives 0, which disables that monitor. Example:
            // broadorder_cache_timeout = 30 gives orderCacheTimeout = 30000.
            if (toggle.isEnabled) {
                orderCacheTimeout =
                    (toggle.experiment?.getParam("broadorder_cache_timeout", 0) ?: 0) * 1000L
                orderCacheTimeoutV2 =
                    (toggle.experiment?.getParam("broadorder_cache_timeout_v2", 0) ?: 0) * 1000L
                // Without this both cache timers would fire at the same delay with the same oid
                // and send the same report twice; e.g. both params at 30 leave V1 at 30000 and V2
                // at 0.
                if (orderCacheTimeoutV2 > 0 && orderCacheTimeoutV2 == orderCacheTimeout) {
                    orderCacheTimeoutV2 = 0L
                    Logger2.getInstance()
                        .info("${TAG}播单缓存清理超时监控V2因超时时间与V1相同，已禁用！！！")
                }
                broadOrderPageShowTimeout =
                    (toggle.experiment?.getParam("broadorder_show_timeout", 0) ?: 0) * 1000L
                orderServingPageShowTimeout =
                    (toggle.experiment?.getParam("orderserving_show_timeout", 0) ?: 0) * 1000L
            } else {
                // A disabled toggle zeroes every limit, so start calls post nothing, and any timer
                // already pending reaches a zero-limit check when it runs and reports nothing.
                orderCacheTimeout = 0L
                orderCacheTimeoutV2 = 0L
                broadOrderPageShowTimeout = 0L
                orderServingPageShowTimeout = 0L
            }

            if (orderCacheTimeout > 0) {
                Logger2.getInstance()
                    .info(
                        "${TAG}播单缓存清理超时监控已开启，超过" +
                                "${orderCacheTimeout}毫秒未清理时上报"
                    )
            } else {
                Logger2.getInstance().info("${TAG}播单缓存清理超时监控已禁用")
            }

            if (orderCacheTimeoutV2 > 0) {
                Logger2.getInstance()
                    .info(
                        "${TAG}播单缓存清理超时监控V2已开启，超过" +
                                "${orderCacheTimeoutV2}毫秒未清理时上报"
                    )
            } else {
                Logger2.getInstance().info("${TAG}播单缓存清理超时监控V2已禁用")
            }

            if (broadOrderPageShowTimeout > 0) {
                Logger2.getInstance()
                    .info(
                        "${TAG}播单页拉起异常监控已开启，超过" +
                                "${broadOrderPageShowTimeout}毫秒未打开时上报"
                    )
            } else {
                Logger2.getInstance().info("${TAG}播单页拉起异常监控已禁用")
            }

            if (orderServingPageShowTimeout > 0) {
                Logger2.getInstance()
                    .info(
                        "${TAG}行程中页拉起异常监控已开启，超过" +
                                "${orderServingPageShowTimeout}毫秒未打开时上报"
                    )
            } else {
                Logger2.getInstance().info("${TAG}行程中页拉起异常监控已禁用")
            }
        }

        /**
         * Called on every trip page start; the report and stop paths for that page call
         * unregisterLifecycleCallbacks.
         */
        private fun registerLifecycleCallbacks() {
            BusinessApi.getInstance().application.registerActivityLifecycleCallbacks(this)
        }

        private fun unregisterLifecycleCallbacks() {
            BusinessApi.getInstance().application.unregisterActivityLifecycleCallbacks(this)
        }

        // /////////////////////////////////////////
        // 播单缓存清理超时
        // /////////////////////////////////////////

        private var orderCacheTimeout: Long = 0L
        /**
         * Cache limits in milliseconds, set by applyToggleConfig; a zero limit means that timer is
         * not posted. Both cache timers report the shared trackingOrderCacheOid.
         */
        private var orderCacheTimeoutV2: Long = 0L
        /**
         * Set only when at least one cache limit is positive; neither the report nor the stop path
         * clears it.
         */
        private var trackingOrderCacheOid: String? = null

        /**
         * 开始播单缓存清理监控
         */
        @JvmStatic
        fun startOrderCacheMonitor(oid: String?) {
            // An empty id returns before the removals below, so timers from an earlier start stay
            // pending.
            if (TextUtil.isEmpty(oid)) {
                return
            }
            // Clearing the id and removing both timers first makes a new start replace the
            // previous one; with both limits at zero the id stays null and nothing is posted.
            trackingOrderCacheOid = null
            Schedulers.remove(trackOrderCacheTask)
            Schedulers.remove(trackOrderCacheTaskV2)
            if (orderCacheTimeout > 0) {
                Logger2.getInstance().info("${TAG}开始监控：播单缓存清理超时异常 $oid")
                trackingOrderCacheOid = oid
                // Any earlier post was removed above, so only this start's timer is pending.
                Schedulers.postDelayed(trackOrderCacheTask, orderCacheTimeout)
            } else {
                Logger2.getInstance().info("${TAG}播单缓存清理超时监控未启用")
            }
            // V2 runs independently of V1 with its own delay; e.g. V1 = 30000 and V2 = 60000 give
            // two reports for one uncleared cache, at 30 s and 60 s, both with the same oid.
            if (orderCacheTimeoutV2 > 0) {
                Logger2.getInstance().info("${TAG}开始监控V2：播单缓存清理超时异常 $oid")
                trackingOrderCacheOid = oid
                Schedulers.postDelayed(trackOrderCacheTaskV2, orderCacheTimeoutV2)
            } else {
                Logger2.getInstance().info("${TAG}播单缓存清理超时监控V2未启用")
            }
        }

        /**
         * 上报缓存清理超时
         * @param oid 跟踪的订单号
         * @param timeoutLimit 超时时间
         */
        private fun reportOrderCacheTimeout(oid: String?, timeoutLimit: Long) {
            // timeoutLimit is the limit the task read when it fired, so a limit set to zero after
            // posting stops the report here.
            if (timeoutLimit <= 0) {
                Logger2.getInstance().info("${TAG}播单缓存清理超时监控未启用")
                return
            }

            if (TextUtil.isEmpty(oid)) {
                return
            }

            Logger2.getInstance()
                .info("${TAG}播单缓存超时（${timeoutLimit}）未清理!!!")

            val paramsMap =
                mapOf(
                    "oid" to oid,
                    "type" to 1,    // 超时类型：1：播单缓存清理超时
                    "bo_cache_timeout" to timeoutLimit
                )
            // The same map is sent under two event names.
            OmegaTracker.getInstance()
                .trackEvent(
                    "tech_broadorder_err",
                    paramsMap
                )
            OmegaTracker.getInstance()
                .trackEvent(
                    "hh_broadorder_err_bt",
                    paramsMap
                )
            // 上报后停止跟踪
            Schedulers.remove(trackOrderCacheTask)
        }

        /**
         * 播单缓存清理超时跟踪TASK
         */
        private val trackOrderCacheTask = Runnable {
            // Reads trackingOrderCacheOid and orderCacheTimeout when it runs, so a later start or
            // toggle change before it fires changes what is reported.
            reportOrderCacheTimeout(trackingOrderCacheOid, orderCacheTimeout)
        }
        /**
         * Shares the oid field with the V1 task but has its own limit; the report path removes
         * only the V1 task, so a posted V2 timer still fires.
         */
        private val trackOrderCacheTaskV2 = Runnable {
            reportOrderCacheTimeout(trackingOrderCacheOid, orderCacheTimeoutV2)
        }

        /**
         * 停止播单缓存清理监控
         */
        @JvmStatic
        fun stopOrderCacheMonitor(oid: String?) {
            // Cancels both cache timers whatever oid is passed, and leaves trackingOrderCacheOid
            // as it is.
            Logger2.getInstance().info("${TAG}停止监控：播单缓存清理超时异常")
            Schedulers.remove(trackOrderCacheTask)
            Schedulers.remove(trackOrderCacheTaskV2)
        }

        // /////////////////////////////////////////
        // 播单页拉起异常监控
        // /////////////////////////////////////////

        private var broadOrderPageShowTimeout: Long = 0L
        /**
         * The watched broad order page id, plus app-in-background and float-window-showing flags,
         * sent with the report. The flags are captured at start, or at failure time for direct
         * reports.
         */
        private var trackingBroadOrderPageOid: String? = null
        private var trackingBroadOrderPageAppOnBackground: Boolean = false
        private var trackingBroadOrderPageAssistWindowShowing: Boolean = false

        /**
         * 开始播单页拉起异常监控
         */
        @JvmStatic
        fun startBroadOrderPageMonitor(oid: String?) {
            // The disabled check comes first, so with a zero limit not even the id is recorded.
            if (broadOrderPageShowTimeout <= 0) {
                Logger2.getInstance().info("${TAG}播单页拉起异常监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) {
                return
            }
            Logger2.getInstance().info("${TAG}开始监控：播单页拉起异常 $oid")
            trackingBroadOrderPageOid = oid
            // runCatching swallows failures of the state lookups; if one throws, the flag it was
            // setting and any flag after it keep their values from an earlier capture.
            kotlin.runCatching {
                trackingBroadOrderPageAppOnBackground =
                    AppStateUtil.AppState.isAppBackground(BusinessApi.getInstance().appContext)
                trackingBroadOrderPageAssistWindowShowing = FloatWindow.getWindow().isShowing
            }
            // Removing before posting makes a repeated start restart the delay with the new id
            // instead of adding a second timer.
            Schedulers.remove(trackBroadOrderPageShowTask)
            Schedulers.postDelayed(trackBroadOrderPageShowTask, broadOrderPageShowTimeout)
        }

        /**
         * 上报播单页拉起异常
         * @param oid 跟踪的订单号
         * @param timeoutLimit 超时时间
         */
        @JvmStatic
        fun reportBroadOrderPageFailure(oid: String?, timeoutLimit: Long) {
            // Public, so callers can report a failure directly as well as through the timer; this
            // limit check gates both routes.
            if (broadOrderPageShowTimeout <= 0) {
                Logger2.getInstance()
                    .info("${TAG}播单页拉起异常监控未启用")
                return
            }

            if (TextUtil.isEmpty(oid)) {
                return
            }

            Logger2.getInstance().info("${TAG}播单页拉起失败!!!（oid：$oid，超时时间：$timeoutLimit）")

            // The timer passes broadOrderPageShowTimeout, which is positive past the check above,
            // so a non-positive timeoutLimit comes only from a direct caller. The flags are then
            // refreshed to describe the moment of failure instead of the start.
            if (timeoutLimit <= 0) {
                kotlin.runCatching {
                    trackingBroadOrderPageAppOnBackground =
                        AppStateUtil.AppState.isAppBackground(BusinessApi.getInstance().appContext)
                    trackingBroadOrderPageAssistWindowShowing = FloatWindow.getWindow().isShowing
                }
            }

            val paramsMap =
                mapOf(
                    "oid" to oid,
                    "type" to 2,    // 超时类型：2：播单页拉起异常
                    "bo_show_timeout" to timeoutLimit,
                    "is_background" to trackingBroadOrderPageAppOnBackground,
                    "is_as_window_showing" to trackingBroadOrderPageAssistWindowShowing
                )
            OmegaTracker.getInstance()
                .trackEvent(
                    "tech_broadorder_err",
                    paramsMap
                )
            OmegaTracker.getInstance()
                .trackEvent(
                    "hh_broadorder_err_bt",
                    paramsMap
                )
            // 上报后停止跟踪
            trackingBroadOrderPageOid = null
            // Clearing the id and removing the timer ends tracking, so a direct report also
            // cancels the pending timeout report.
            Schedulers.remove(trackBroadOrderPageShowTask)
        }

        /**
         * 播单页拉起超时跟踪TASK
         */
        private val trackBroadOrderPageShowTask = Runnable {
            // Reads the tracked id and the current limit when it runs, not when posted.
            reportBroadOrderPageFailure(trackingBroadOrderPageOid, broadOrderPageShowTimeout)
        }

        /**
         * 停止播单页拉起异常监控
         */
        @JvmStatic
        fun stopBroadOrderPageMonitor(oid: String?) {
            Logger2.getInstance()
                .info("${TAG}停止监控：播单页拉起异常")
            // Clears the id and cancels the timer; the captured flags stay until the next start
            // overwrites them.
            trackingBroadOrderPageOid = null
            Schedulers.remove(trackBroadOrderPageShowTask)
        }

        // /////////////////////////////////////////
        // 行程中页拉起异常监控
        // /////////////////////////////////////////

        private var orderServingPageShowTimeout: Long = 0L
        /**
         * Same role as the broad order page fields, for the trip page; the flags are captured only
         * at start.
         */
        private var trackingOrderServingPageOid: String? = null
        private var trackingOrderServingPageAppOnBackground: Boolean = false
        private var trackingOrderServingPageAssistWindowShowing: Boolean = false

        /**
         * 开始行程中页拉起异常监控
         */
        @JvmStatic
        fun startOrderServingPageMonitor(oid: String?) {
            if (orderServingPageShowTimeout <= 0) {
                Logger2.getInstance().info("${TAG}行程中页拉起异常监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) {
                return
            }
            Logger2.getInstance().info("${TAG}开始监控：行程中页拉起异常 $oid")
            trackingOrderServingPageOid = oid
            kotlin.runCatching {
                trackingOrderServingPageAppOnBackground =
                    AppStateUtil.AppState.isAppBackground(BusinessApi.getInstance().appContext)
                trackingOrderServingPageAssistWindowShowing = FloatWindow.getWindow().isShowing
            }
            Schedulers.postDelayed(trackOrderServingPageShowTask, orderServingPageShowTimeout)
            // Registration lets onActivityCreated stop this monitor as soon as a matching page is
            // created, before the timer fires.
            registerLifecycleCallbacks()
        }

        /**
         * 上报行程中页拉起异常
         * @param oid 跟踪的订单号
         * @param timeoutLimit 超时时间
         */
        @JvmStatic
        private fun reportOrderServingPageFailure(oid: String?, timeoutLimit: Long) {
            // Unregistering before the enabled and id checks drops the lifecycle callbacks even
            // when no report is sent.
            unregisterLifecycleCallbacks()
            if (orderServingPageShowTimeout <= 0) {
                Logger2.getInstance().info("${TAG}行程中页拉起异常监控未启用")
                return
            }

            if (TextUtil.isEmpty(oid)) {
                return
            }

            Logger2.getInstance().info("${TAG}行程中页拉起失败!!!（oid：$oid，超时时间：$timeoutLimit）")

            // os_show_timeout carries the limit in milliseconds; both flags come from the capture
            // at start.
            val paramsMap =
                mapOf(
                    "oid" to oid,
                    "type" to 3,    // 超时类型：3：行程中页拉起异常
                    "os_show_timeout" to timeoutLimit,
                    "is_background" to trackingOrderServingPageAppOnBackground,
                    "is_as_window_showing" to trackingOrderServingPageAssistWindowShowing
                )
            OmegaTracker.getInstance()
                .trackEvent(
                    "tech_broadorder_err",
                    paramsMap
                )
            OmegaTracker.getInstance()
                .trackEvent(
                    "hh_broadorder_err_bt",
                    paramsMap
                )
            // 上报后停止跟踪
            trackingOrderServingPageOid = null
            Schedulers.remove(trackOrderServingPageShowTask)
        }

        /**
         * 行程中页拉起超时跟踪TASK
         */
        private val trackOrderServingPageShowTask = Runnable {
            // Whichever comes first, this timer or a matching activity creation, ends the trip
            // page monitor and drops the lifecycle callbacks.
            reportOrderServingPageFailure(trackingOrderServingPageOid, orderServingPageShowTimeout)
        }

        /**
         * 停止行程中页拉起异常监控
         */
        @JvmStatic
        private fun stopOrderServingPageMonitor(oid: String?) {
            // Within this code it is reached only from onActivityCreated; it cancels the timer and
            // drops the callbacks.
            Logger2.getInstance()
                .info("${TAG}停止监控：行程中页拉起异常 $oid")
            trackingOrderServingPageOid = null
            Schedulers.remove(trackOrderServingPageShowTask)
            unregisterLifecycleCallbacks()
        }

        /**
         * A created activity that the serving api can show in, or that ActivityFilter marks as a
         * target, counts as the trip page having opened; other activities leave the timer running.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // 行程中页相关Activity创建时停止监控
            if (ServingApiFactory.getInstance().api.canShowIn(activity)
                || ActivityFilter.getInstance().isTargetActivity(activity)
            ) {
                stopOrderServingPageMonitor(trackingOrderServingPageOid)
            }
        }
        /**
         * The remaining callbacks are required by the interface and do nothing.
         */
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}

        @JvmStatic
        fun onAppStateChanged(isFloatWindowVisible: Boolean, isAppBackGround: Boolean) {}

        @JvmStatic
        fun onOpenFromBackground(isOpenFromBackground: Boolean) {}

        /**
         * Runs on first use of the companion, so the limits are set before any start call.
         * getToggle also receives this as the listener for later changes, and the !! throws if it
         * returns null.
         */
        init {
            ToggleManager.getInstance().getToggle(
                "kfdriver_mixing_err_report",
                false, this
            )!!
                .apply { applyToggleConfig(this) }
        }
    }
}
