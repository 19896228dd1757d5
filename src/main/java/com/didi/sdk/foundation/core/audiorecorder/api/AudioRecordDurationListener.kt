package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * 录音时长相关回调
 */
interface AudioRecordDurationListener {
	/**
	 * 录音当前时长回传回调
	 */
	public fun onRecordDuration(duration: Int)
}
