package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * 录音发生错误的回调
 */
interface AudioRecordErrorListener {
	/**
	 * 录音错误，传入错误码
	 */
	public fun onRecordError(errCode: Int)
}
