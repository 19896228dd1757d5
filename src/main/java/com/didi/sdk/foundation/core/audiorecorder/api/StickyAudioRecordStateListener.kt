package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * 会保存上一次状态的**录音状态回调**
 */
interface StickyAudioRecordStateListener : AudioRecordStateListener
