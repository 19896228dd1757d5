/*
 * Factory object used as a function: each call builds a new RecordFlags from its no-argument
 * constructor.
 */
package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.recorder.RecordFlags

/**
 * 初始化一个空的录音事件标志位.
 */
object AudioRecordBizHolderRecordFlags : () -> RecordFlags {
  override fun invoke() = RecordFlags()
}
