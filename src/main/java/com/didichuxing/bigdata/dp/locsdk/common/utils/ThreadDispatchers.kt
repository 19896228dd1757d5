/*
 * Gives the SDK serial task executors. Each dispatcher owns one HandlerThread, started at
 * construction, and posts runnables to its looper, so tasks run one at a time in posting order.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import android.os.Handler
import android.os.HandlerThread

/** A named worker thread of the location SDK that runs posted tasks in order. */
interface IThreadDispatcher {
    fun post(runnable: Runnable): Boolean

    fun stop()
}

/** IThreadDispatcher on a HandlerThread, started when created. */
class DLocationThreadDispatcher(name: String) : IThreadDispatcher {
    private val thread = HandlerThread(name).apply { start() }
    private val handler = Handler(thread.looper)

    override fun post(runnable: Runnable): Boolean = handler.post(runnable)

    override fun stop() {
        thread.quitSafely()
    }

    /** Gets the failures of the tasks instead of the default handler. */
    fun setUncaughtExceptionHandler(handler: Thread.UncaughtExceptionHandler) {
        // The handler is set on the HandlerThread itself, so an exception escaping a posted task
        // reaches it. The thread still ends after that, so tasks queued behind the failing one do
        // not run.
        thread.uncaughtExceptionHandler = handler
    }
}
