/*
 * Shows microphone-permission reminder dialogs, toasts and a permission float card through a
 * BizViewService that a caller-supplied function returns on each call. Each public show method
 * chooses a body string resource and passes it to one private builder. That builder logs the
 * scene, connects both buttons so they report the click to the permission checker before running
 * the caller's callback, and then reports whether a dialog was created. The trip variant also
 * posts a timeout task, which either button cancels.
 */
package com.didi.sdk.foundation.core.audiorecorder.delegate

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.R
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker.InternalMicPermisCheckScene
import com.didi.sdk.tools.utils.Schedulers

/**
 * The supplier is called again for every request. If it returns null, every method here returns
 * null or does nothing.
 */
class BizViewServiceDelegate(
	private val _acquireBizViewService: () -> AudioRecordBizManagers.BizViewService?,
) {

	private fun showPermissionDialog(
		curPage: FragmentActivity,
		@InternalMicPermisCheckScene scene: Int,
		content: String,
		positiveBtnClickCallback: Runnable?,
		negativeBtnClickCallback: Runnable? = null
	): AudioRecordBizManagers.BizViewService.BizDialog? {
		val resources = curPage.resources
		AudioRecordBizHolder.logger()
			.log("BizViewServiceDelegate -> 展示${MicPermissionChecker.getSceneName(scene)}-麦克风权限提醒弹窗")
		// The arguments go in this order: title, body, positive label, positive callback, negative
		// label, negative callback. Each click first reports to the checker (true for settings,
		// false for cancel) and then runs the optional callback.
		val dialog = _acquireBizViewService()?.createDialog(curPage,
			resources.getString(R.string.hh_mic_permission_tips_dialog_title),
			content, resources.getString(R.string.hh_mic_permission_tips_dialog_btn_go_settings), {
				AudioRecordBizHolder.logger()
					.log("BizViewServiceDelegate -> ${MicPermissionChecker.getSceneName(scene)}-麦克风权限提醒弹窗“去设置”按钮点击")
				// 通知使用者已点击“去设置”按钮
				AudioRecordBizHolder.micPermissionChecker().onTipsDialogClick(scene, true)
				positiveBtnClickCallback?.run()
			}, resources.getString(R.string.hh_mic_permission_tips_dialog_btn_cancel), {
				AudioRecordBizHolder.logger()
					.log("BizViewServiceDelegate -> ${MicPermissionChecker.getSceneName(scene)}-麦克风权限提醒弹窗“取消”按钮点击")
				// 通知使用者已点击“取消”按钮
				AudioRecordBizHolder.micPermissionChecker().onTipsDialogClick(scene, false)
				negativeBtnClickCallback?.run()
			})

		// This call runs even when the service gave no dialog, so the checker receives false for a
		// failed show.
		AudioRecordBizHolder.micPermissionChecker().onTipsDialogShown(scene, dialog != null)
		return dialog
	}

	/**
	 * 展示默认文案的麦克风权限提醒弹窗，点击“去设置”后执行 [runnable]
	 */
	fun showDefaultDialog(
		curPage: FragmentActivity,
		@InternalMicPermisCheckScene scene: Int,
		runnable: Runnable? = null
	): AudioRecordBizManagers.BizViewService.BizDialog? {
		// The lambda gives a non-null positive callback even when runnable is null. The negative
		// callback is left at its null default.
		return showPermissionDialog(
			curPage,
			scene,
			curPage.resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_default),
			{ runnable?.run() })
	}

	/**
	 * 展示 start_off 文案的麦克风权限提醒弹窗，点击“去设置”后执行 [runnable]
	 */
	fun showStartOffDialog(
		curPage: FragmentActivity,
		@InternalMicPermisCheckScene scene: Int,
		runnable: Runnable? = null,
	): AudioRecordBizManagers.BizViewService.BizDialog? {
		return showPermissionDialog(curPage,
			scene,
			curPage.resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_start_off),
			{ runnable?.run() })
	}

	/**
	 * 展示 auto_end_off 文案的麦克风权限提醒弹窗，点击“去设置”后执行 [runnable]
	 */
	fun showAutoEndOffDialog(
		curPage: FragmentActivity,
		@InternalMicPermisCheckScene scene: Int,
		runnable: Runnable? = null,
	): AudioRecordBizManagers.BizViewService.BizDialog? {
		return showPermissionDialog(
			curPage,
			scene,
			curPage.resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_auto_end_off),
			{ runnable?.run() })
	}

	/**
	 * 展示 AI 助手文案的麦克风权限提醒弹窗，点击“去设置”后执行 [runnable]
	 */
	fun showAiAssistantDialog(
		curPage: FragmentActivity,
		@InternalMicPermisCheckScene scene: Int,
		runnable: Runnable? = null,
	): AudioRecordBizManagers.BizViewService.BizDialog? {
		return showPermissionDialog(
			curPage,
			scene,
			curPage.resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_ai_assistant),
			{ runnable?.run() })
	}

	/**
	 * 展示行程检查文案的麦克风权限提醒弹窗，并启动超时任务；点击任一按钮时取消该超时任务
	 */
	fun showTripDialog(
		curPage: FragmentActivity,
		@MicPermissionChecker.InternalMicPermisCheckScene scene: Int,
		runnable: Runnable? = null,
	): AudioRecordBizManagers.BizViewService.BizDialog? {
		val resources = curPage.resources
		// The timeout is posted before the dialog is built, so it stays pending even if creation
		// returns null. After 180000 ms it calls dismissTripTimeout, unless a button click has
		// removed it first.
		Schedulers.postDelayed(_tripDialogTimeoutTask, TRIP_TIPS_DIALOG_TIMEOUT_DURATION_IN_MILLIS)
		return showPermissionDialog(
			curPage,
			scene,
			resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_trip_check),
			{
				Schedulers.removeCallbacks(_tripDialogTimeoutTask)
				runnable?.run()
			},
			{ Schedulers.removeCallbacks(_tripDialogTimeoutTask) },
		)
	}


	/**
	 * This property is initialized when the object is constructed. Posting and removing use this
	 * same instance, which is why removeCallbacks can match the posted task.
	 */
	private val _tripDialogTimeoutTask = Runnable {
		AudioRecordBizHolder.micPermissionChecker().dismissTripTimeout()
	}

	fun showToast(msg: String) {
		_acquireBizViewService()?.showToast(msg)
	}

	fun createPermissionFloatCardView(context: Context): AudioRecordBizManagers.BizViewService.BizPermissionFloatCardView? {
		// The result is logged even when it is null, which means no service was available.
		val floatCard = _acquireBizViewService()?.createPermissionFloatCardView(context)
		AudioRecordBizHolder.logger().log("BizViewServiceDelegate -> 创建麦克风权限申请提示卡片组件：$floatCard")
		return floatCard
	}

	companion object {
		/**
		 * 3 * 60 * 1000 gives 180000 ms.
		 */
		const val TRIP_TIPS_DIALOG_TIMEOUT_DURATION_IN_MILLIS = 3 * 60 * 1000L // 3分钟超时
	}

}
