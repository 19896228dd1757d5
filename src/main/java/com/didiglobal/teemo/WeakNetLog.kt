/*
 * Private helpers send WeakNet-tagged info and error messages to LogUtil and read uptime from
 * SystemClock.
 */
package com.didiglobal.teemo

import android.os.SystemClock
import logutil.LogUtil

internal const val tag = "WeakNet"

private fun uptimeMillis() = SystemClock.uptimeMillis()

private fun log(content: String) {
    LogUtil.info(tag, content)
}

private fun reportError(content: String, throwable: Throwable? = null) {
    LogUtil.error(tag, content, throwable)
}
