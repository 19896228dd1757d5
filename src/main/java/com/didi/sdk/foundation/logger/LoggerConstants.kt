package com.didi.sdk.foundation.logger

/**
 * 默认日志文件名
 */
internal const val DEFAULT_LOG_FILE: String = "default_main"

/**
 * 默认日志TAG
 */
internal const val DEFAULT_LOG_TAG: String = "default"
