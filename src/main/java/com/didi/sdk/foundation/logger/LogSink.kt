/*
 * Sends every foundation log line to a FileLogger looked up by name, using the tag both as the
 * logger name and as the line's tag. Only a null tag becomes "default"; an empty tag stays empty.
 */
package com.didi.sdk.foundation.logger

import com.didi.sdk.logging.FileLogger
import com.didi.sdk.logging.Level
import com.didi.sdk.logging.LoggerFactory

/**
 * Where the foundation loggers write: the main log, under the line's tag ("default" without one).
 */
internal object LogSink {
    private const val DEFAULT_TAG = "default"

    fun write(level: Level, tag: String?, msg: String?, throwable: Throwable?) {
        val name = tag ?: DEFAULT_TAG
        (LoggerFactory.getLogger(name) as FileLogger).write(level, name, msg, null, throwable)
    }
}
