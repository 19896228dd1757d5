/*
 * Checks and requests microphone permission in response to login, online-state, order, recording
 * and recording-error events, and also on a ten-second task that reposts itself. Public entry
 * points first map the caller's scene to an internal scene. They then either read the current
 * permission (checkMicPermission) or ask for it through MicPermissionCheckFragment
 * (performRequestMicPermission). Each result goes to a fresh CheckCallbackDelegate, which always
 * answers the caller's callback. Only when the shared grant state changes, or the call is forced,
 * does it also show a scene-specific tips dialog and broadcast granted or denied through
 * bizManagers on the main thread.
 */
package com.didi.sdk.foundation.core.audiorecorder.mic_permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.R
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckScene
import com.didi.sdk.foundation.core.audiorecorder.call_state_receiver.CallStateReceiver
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOnlineStateManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizViewServiceDelegate
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.ToastUtil
import java.lang.ref.SoftReference

/**
 * Registers itself for all five listener types at construction. _acquireTopActivity supplies the
 * page whenever a caller passes null.
 */
internal class MicPermissionChecker(
    private val _acquireTopActivity: () -> FragmentActivity?,
    private val _passportManager: BizPassportManagerDelegate,
    private val _onlineStateManager: BizOnlineStateManagerDelegate,
    private val _orderServingManager: BizOrderServingManagerDelegate,
    private val _bizViewService: BizViewServiceDelegate
) :
    AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener,
    AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener,
    AudioRecordStateListener,
    AudioRecordErrorListener,
    AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener {
    /// 检查麦克风授权的任务
    private val _checkTask by lazy {
        // Built once by lazy so the same Runnable instance is both posted and removed;
        // removeCallbacks matches by instance, so a new Runnable per post could not be cancelled.
        Runnable {
            runPermissionPolling()
        }
    }

    /**
     * Registration happens in the constructor, so events can reach this object as soon as it
     * exists, before any polling has been started.
     */
    init {
        AudioRecordBizHolder.bizManagers().addOnlineStateChangedListener(this)
        AudioRecordBizHolder.bizManagers().addLoginStateChangedListener(this)
        AudioRecordBizHolder.bizManagers().addAudioRecordStateListener(this)
        AudioRecordBizHolder.bizManagers().addAudioRecordErrorListener(this)
        AudioRecordBizHolder.bizManagers().addOrderOrStateChangedListener(this)
    }

    /**
     * One instance per check or request. It holds the scene, force flag, caller callback and page,
     * and decides whether a result only goes to the caller or also drives dialogs and broadcasts.
     */
    private class CheckCallbackDelegate(
        @InternalMicPermisCheckScene private val _scene: Int,
        private val _isForceNotify: Boolean,
        private val _callback: MicPermissionCheckCallback?,
        private val _curPage: FragmentActivity,
        private val _bizViewService: BizViewServiceDelegate,
        private val _onlineStateManager: BizOnlineStateManagerDelegate,
    ) :
        MicPermissionCheckCallback {
        companion object {
            /**
             * Shared by every delegate instance, so deduplication spans all scenes. It starts as
             * UNKNOWN, so the first result always passes: UNKNOWN then denied proceeds, and a
             * second non-forced denied returns early.
             */
            var curGrantState = PERMISSION_STATE_UNKNOWN

            /**
             * Only the most recent dialog is tracked; if the soft reference has been cleared, a
             * later dismiss simply does nothing.
             */
            private var latestTipsDialog: SoftReference<BizDialog?>? = null

            /**
             * Used before every new dialog and by MicPermissionChecker.dismissTipsDialog, so at
             * most one tracked tips dialog stays on screen.
             */
            fun dismissLatestTipsDialog() {
                latestTipsDialog?.get()?.dismiss()
                latestTipsDialog = null
            }
        }

        /**
         * The caller's callback runs before deduplication, so callers always get a result even
         * when the shared state is unchanged.
         */
        override fun onPermissionDenied() {
            log("${getSceneName(_scene)}麦克风权限状态：已禁止")
            _callback?.onPermissionDenied()
            updateGrantState(false)
        }

        override fun onPermissionGranted() {
            log("${getSceneName(_scene)}麦克风权限状态：已授权")
            _callback?.onPermissionGranted()
            updateGrantState(true)
        }

        /**
         * Example: curGrantState is GRANTED and a non-forced check reports granted, so it returns
         * with no dialog or broadcast. With isForceNotify true, the same result still shows the
         * dialog and notifies.
         */
        private fun updateGrantState(isGranted: Boolean) {
            val newGrantState = if (isGranted) PERMISSION_STATE_GRANTED else PERMISSION_STATE_DENIED
            if (!_isForceNotify && curGrantState == newGrantState) {
                log("取消批量回调麦克风权限状态（未变化：$isGranted，且非强制回调）:${getSceneName(_scene)}")
                return
            }

            // The state is stored before the dialog and broadcast, so any check triggered from
            // those paths already sees the new value.
            curGrantState = newGrantState
            showTipsDialogIfNeed(isGranted)
            notifyCallbackListeners(isGranted)
        }

        /**
         * The previous dialog is dismissed even when the result is granted, so gaining permission
         * clears a stale denial tip.
         */
        private fun showTipsDialogIfNeed(isGranted: Boolean) {
            dismissLatestTipsDialog()
            if (isGranted) return // 如果已经授权，不需要弹出提示

            fun onTipsActionType0() {
                showPermissionTipToast(_curPage) { _bizViewService.showToast(it) }
            }

            fun onTipsActionType1() {
                showPermissionTipToast(_curPage) { _bizViewService.showToast(it) }
            }

            fun onTipsActionType2() {
                showPermissionTipToast(_curPage) { _bizViewService.showToast(it) }
            }

            // Only the trip scene re-requests the permission from the dialog action. It passes
            // this same delegate, keeping the scene and force flag, then also shows the settings
            // toast.
            fun onTipsActionType3() {
                /// 服务中，每次触发拦截都在最上层执行免交互拉起系统申请麦克风权限处理
                MicPermissionCheckFragment.attachRequestFragment(
                    _scene,
                    _curPage,
                    this,
                    AudioRecordBizHolder.logger()
                )
                showPermissionTipToast(_curPage) { _bizViewService.showToast(it) }
            }

            fun onTipsActionType6() {
                showPermissionTipToast(_curPage) { _bizViewService.showToast(it) }
            }

            // Each branch shows a dialog and falls back to the toast in its action. Scenes 4 and 5
            // reach here only if called directly, because mapScene turns them into 1, 2 or 3; they
            // yield null.
            val newTipsDialog = when (_scene) {
                0 -> {
                    _bizViewService.showDefaultDialog(
                        _curPage,
                        _scene
                    ) { onTipsActionType0() }
                }

                1 -> {
                    _bizViewService.showStartOffDialog(_curPage, _scene) { onTipsActionType1() }
                }

                2 -> {
                    // 关闭在线状态
                    _onlineStateManager.resetOnlineState()
                    _bizViewService.showAutoEndOffDialog(
                        _curPage,
                        _scene
                    ) {
                        onTipsActionType2()
                    }
                }

                3 -> {
                    _bizViewService.showTripDialog(
                        _curPage,
                        _scene
                    ) { onTipsActionType3() }
                }

                6 -> {
                    _bizViewService.showAiAssistantDialog(
                        _curPage,
                        _scene
                    ) { onTipsActionType6() }
                }

                else -> null
            }

            // On the null branch this stores SoftReference(null), which dismissLatestTipsDialog
            // treats as nothing to dismiss.
            latestTipsDialog = SoftReference(newTipsDialog)
        }

        /**
         * Posted to the main thread whatever thread the check ran on, so listeners registered with
         * bizManagers are notified there.
         */
        private fun notifyCallbackListeners(isGranted: Boolean) {
            Schedulers.runOnMainThread {
                if (isGranted) {
                    AudioRecordBizHolder.bizManagers().notifyMicPermissionGranted()
                } else {
                    AudioRecordBizHolder.bizManagers().notifyMicPermissionDenied()
                }
            }
        }
    }


    private fun createCallbackDelegate(
        @InternalMicPermisCheckScene scene: Int,
        isForceNotify: Boolean,
        callback: MicPermissionCheckCallback?,
        curPage: FragmentActivity
    ): MicPermissionCheckCallback {
        return CheckCallbackDelegate(
            scene,
            isForceNotify,
            callback,
            curPage,
            _bizViewService,
            _onlineStateManager
        )
    }

    /**
     * With no page available, the caller is told denied directly, without touching curGrantState
     * or any dialog. Otherwise the fragment performs the request, and the trailing lambda creates
     * the permission float card for that page.
     */
    private fun performRequestMicPermission(
        @InternalMicPermisCheckScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?,
        isForceNotify: Boolean
    ) {
        // 请求麦克风权限的唯一入口
        val finalPage = curPage ?: _acquireTopActivity()
        if (finalPage == null) {
            log("取消触发请求麦克风权限（当前页面非FragmentActivity）：scene = ${getSceneName(scene)}, callback = $callback")
            callback?.onPermissionDenied()
            return
        }

        log("请求麦克风权限：scene = ${getSceneName(scene)}, callback = $callback, isForceNotify = $isForceNotify, finalPage = ${finalPage.javaClass.name}")
        MicPermissionCheckFragment.requestPermission(
            scene,
            finalPage,
            createCallbackDelegate(scene, isForceNotify, callback, finalPage)
        ) {
            _bizViewService.createPermissionFloatCardView(finalPage)
        }
    }

    /**
     * Uses scene 3 while an order is being served and 2 otherwise, non-forced, so dialogs appear
     * only when the state changes. The task reposts itself only after canCheckMicPermission
     * passes; one failed precondition ends the loop until startPollingTask is called again.
     */
    private fun runPermissionPolling() {
        log("麦克风授权状态轮训任务触发")
        if (!canCheckMicPermission()) {
            log("麦克风授权状态轮训任务取消")
            return
        }

        checkMicPermission(
            scene = if (_orderServingManager.isOrderServing()) 3 else 2,
            curPage = _acquireTopActivity(),
            callback = null,
            isForceNotify = false
        )
        log("麦克风授权状态轮训任务触发 -> 继续轮训")

        Schedulers.postDelayed(_checkTask, PERMISSION_CHECK_INTERVAL)
    }

    private fun stopPollingTask() {
        log("停止定时任务（轮训麦克风授权状态）")
        Schedulers.removeCallbacks(_checkTask)
    }

    /**
     * The first run happens after a full interval, not immediately.
     */
    private fun startPollingTask() {
        log("开始定时任务（轮训麦克风授权状态）")
        Schedulers.postDelayed(_checkTask, PERMISSION_CHECK_INTERVAL)
    }

    /**
     * Reads the permission with the application context, so the answer does not depend on which
     * page is on top.
     */
    fun hasMicPermission(): Boolean {
        return MicPermissionCheckFragment.hasPermission(
            AudioRecordBizHolder.appContext()
        ).also { log("查询麦克风权限：$it") }
    }

    /**
     * Both a logged-in account and a record cache are required; losing either stops further
     * polling at its next run.
     */
    private fun canCheckMicPermission(): Boolean {
        if (!_passportManager.isLogin()) {
            log("不能check麦克风授权状态（未登录）")
            return false
        }

        if (!_onlineStateManager.hasRecordCache()) {
            log("不能check麦克风授权状态（没有缓存）/没出车")
            return false
        }

        return true
    }

    /**
     * Pause and resume stop polling only when there is no record cache; otherwise the loop keeps
     * running.
     */
    override fun onAudioRecordPause() {
        if (!_onlineStateManager.hasRecordCache()) {
            // 缓存为空时，停止定时任务
            stopPollingTask()
        }
    }

    override fun onAudioRecordResume() {
        if (!_onlineStateManager.hasRecordCache()) {
            // 缓存为空时，停止定时任务
            stopPollingTask()
        }
    }

    /**
     * Both starting and stopping a recording (re)start polling.
     */
    override fun onAudioRecordStart() {
        startPollingTask()
    }

    override fun onAudioRecordStop() {
        // 录音结束后，开始定时任务轮询
        startPollingTask()
    }

    /**
     * Going online runs a forced scene-2 check when it was manual or no order is being served.
     * Example: an automatic online change during an active order skips the immediate check but
     * still starts polling. Going offline stops polling only when there is neither an order nor a
     * record cache.
     */
    override fun onOnlineStateChanged(
        isOnline: Boolean,
        triggeredBySetOnline: Boolean
    ) {
        // 手动/自动触发接/收车的检查状态
        log("${if (triggeredBySetOnline) "手动" else "自动"}${if (isOnline) "出车" else "收车"}成功")
        if (isOnline) {
            if (triggeredBySetOnline || !_orderServingManager.isOrderServing()) {
                checkMicPermission(
                    scene = 2,
                    curPage = _acquireTopActivity(),
                    callback = null,
                    isForceNotify = true
                )
            }

            startPollingTask() // 开启每10s一次的轮询
        } else {
            // 收车之后，停止轮询
            if (!_orderServingManager.isOrderServing() && !_onlineStateManager.hasRecordCache()) {
                stopPollingTask()
            }
        }
    }

    /**
     * Logged in with a record cache runs a non-forced check and starts polling; any other
     * combination stops polling.
     */
    override fun onLoginStateChanged(isLogin: Boolean) {
        val hasRecordCache = _onlineStateManager.hasRecordCache()
        log("账户${if (isLogin) "已登录" else "已退登"}(${if (hasRecordCache) "无录音缓存/已出车" else "有录音缓存/已收车"})")
        if (isLogin && hasRecordCache) {
            checkMicPermission(
                scene = 2,
                curPage = _acquireTopActivity(),
                callback = null,
                isForceNotify = false
            )
            startPollingTask() // 开启每10s一次的轮询
        } else {
            // 退出登录/未登录状态下，停止轮询
            stopPollingTask()
        }
    }

    /**
     * Only start-record error codes are handled, and failures during a phone call are not treated
     * as missing permission. Otherwise it runs a forced scene-3 check, so the trip dialog appears
     * even if the state is unchanged.
     */
    override fun onRecordError(errNo: Int) {
        if (errNo !in ERROR_CODE_OF_START_RECORD) return

        run noAudioPermissErrorHandler@{
            if (CallStateReceiver.isInCall(AudioRecordBizHolder.appContext())) return@noAudioPermissErrorHandler

            val currentPage = _acquireTopActivity()
            if (currentPage == null) {
                log("录音启动失败(errCode=$errNo)，当做无麦克风权限处理 -> 当前页面为空，取消处理")
                return@noAudioPermissErrorHandler
            }

            log("录音启动失败(errCode=$errNo)，当做无麦克风权限处理")
            // 触发强制的麦克风权限处理
            checkMicPermission(
                scene = 3,
                curPage = currentPage,
                callback = null,
                isForceNotify = true
            )
        }
    }

    /**
     * Only active, unfinished orders start polling; other order changes leave polling as it is.
     */
    override fun onOrderOrStateChanged(order: BizOrder) {
        if (!order.isFinished && order.isActive) {
            log("订单or服务状态变化（未完单） -> 触发轮训麦克风权限任务")
            startPollingTask()
        }
    }

    /**
     * Requests are always forced, so the dialog and broadcast follow even when the state matches
     * the last one.
     */
    fun requestMicPermission(
        @MicPermissionCheckScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?,
    ) {
        val mappedScene = mapScene(scene)

        AudioRecordBizHolder.logger().info(
            "触发请求麦克风权限：scene = ${getSceneDescription(scene)}, " +
                    "mappedScene = ${getSceneName(mappedScene)}, " +
                    "callback = $callback, " +
                    "curPage = ${curPage?.javaClass?.name}"
        )

        performRequestMicPermission(
            mappedScene,
            curPage,
            callback,
            true
        )
    }

    /**
     * Unlike requestMicPermission, this only reads the current permission and never prompts the
     * system directly.
     */
    fun triggerCheckMicPermission(
        @MicPermissionCheckScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?,
    ) {
        val mappedScene = mapScene(scene)

        log("触发检查麦克风权限：scene = ${getSceneDescription(scene)}, mappedScene = ${getSceneName(mappedScene)}, callback = $callback")
        checkMicPermission(
            mappedScene,
            curPage,
            callback,
            false // 保持默认规则 == 只有授权态变化才回调
        )
    }

    /**
     * Reads the permission synchronously and feeds the result to a new delegate on the calling
     * thread. A missing page counts as denied for the caller only.
     */
    private fun checkMicPermission(
        @InternalMicPermisCheckScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?,
        isForceNotify: Boolean
    ) {
        // check麦克风权限的唯一入口
        val finalPage = curPage ?: _acquireTopActivity()
        if (finalPage == null) {
            log("取消触发检查麦克风权限（当前FragmentActivity页面为空）：scene = ${getSceneName(scene)}, callback = $callback")
            callback?.onPermissionDenied()
            return
        }

        log("检查麦克风权限：scene = ${getSceneName(scene)}, callback = $callback, isForceNotify = $isForceNotify, finalPage = ${finalPage.javaClass.name}")
        createCallbackDelegate(
            scene,
            isForceNotify,
            callback,
            finalPage
        ).also {
            if (hasMicPermission()) {
                it.onPermissionGranted()
            } else {
                it.onPermissionDenied()
            }
        }
    }

    /**
     * Example: scene 5 with no order served and online listening maps to 2. Scene 4 maps to 2 if
     * listening, else 1. Scene 5 maps to 3 while serving, else 2 if listening, else 1. Every other
     * value passes through unchanged.
     */
    @InternalMicPermisCheckScene
    private fun mapScene(@MicPermissionCheckScene scene: Int): Int {
        when (scene) {
            // 行程结束场景
            4 -> {
                return if (_onlineStateManager.isOnlineListening()) 2 else 1
            }

            // H5调用场景
            5 -> {
                return if (_orderServingManager.isOrderServing()) 3 else if (_onlineStateManager.isOnlineListening()) 2 else 1
            }

            else -> {
                return scene
            }
        }
    }

    internal fun dismissTipsDialog() {
        CheckCallbackDelegate.dismissLatestTipsDialog()
    }

    /**
     * Same effect as dismissTipsDialog, with an extra log entry marking the timeout.
     */
    internal fun dismissTripTimeout() {
        log("行程麦克风权限提醒弹窗超时")
        dismissTipsDialog()
    }

    /**
     * Only records the event in the log; it does not change any state.
     */
    internal fun onTipsDialogShown(@InternalMicPermisCheckScene scene: Int, isShown: Boolean) {
        log("${getSceneName(scene)}-提醒弹窗展示：$isShown")
    }

    internal fun onTipsDialogClick(@InternalMicPermisCheckScene scene: Int, isGoSettings: Boolean) {
        log("${getSceneName(scene)}-提醒弹窗点击：${if (isGoSettings) "去设置" else "取消"}")
    }

    companion object {
        // 10s检查麦克风授权状态
        private const val PERMISSION_CHECK_INTERVAL = 10L * 1000

        /**
         * UNKNOWN never equals a real result, so the first delegate result always passes the
         * deduplication in updateGrantState.
         */
        private const val PERMISSION_STATE_UNKNOWN = 0 //使用默认值，所以从未执行过批量回调
        private const val PERMISSION_STATE_GRANTED = 1
        private const val PERMISSION_STATE_DENIED = 2

        /**
         * Checked with `in`, which tests membership in this array.
         */
        private val ERROR_CODE_OF_START_RECORD = arrayOf(
            15,
            5,
            6,
            7,
            8
        )

        /**
         * Covers mapped scenes 1, 2, 3 and 6; scene 0, which mapScene passes through, gets the
         * unknown label.
         */
        internal fun getSceneName(@InternalMicPermisCheckScene scene: Int): String {
            return when (scene) {
                1 -> "出车前拦截映射场景"
                2 -> "听单中映射场景（无订单服务）"
                3 -> "订单服务中映射场景"
                6 -> "AI助手语音输入映射场景"
                else -> "未知映射场景"
            }
        }

        private fun getSceneDescription(@MicPermissionCheckScene scene: Int): String {
            return when (scene) {
                0 -> "默认场景"
                1 -> "出车前拦截场景"
                2 -> "听单中场景（无订单服务）"
                3 -> "订单服务中场景"
                4 -> "行程结束场景"
                5 -> "H5调用场景"
                6 -> "AI助手语音输入场景"
                else -> "未知场景"
            }
        }

        /**
         * Resolves the settings tip string with the given context and hands it to showToast inside
         * ToastUtil.show.
         */
        @JvmStatic
        fun showPermissionTipToast(context: Context, showToast: (String) -> Unit) {
            ToastUtil.show(context) {
                showToast(context.getString(R.string.hh_mic_permission_tips_go_settings))
            }
        }

        /**
         * Every message is written at error level with a class-name prefix, whatever its meaning.
         */
        fun log(msg: String, throwable: Throwable? = null) {
            AudioRecordBizHolder.logger().error("MicPermissionChecker -> $msg", throwable = throwable)
        }
    }

    /**
     * Marks Int parameters that hold a scene already passed through mapScene.
     */
    internal annotation class InternalMicPermisCheckScene
}
