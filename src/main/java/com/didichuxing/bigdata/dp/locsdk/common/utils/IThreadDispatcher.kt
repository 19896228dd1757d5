package com.didichuxing.bigdata.dp.locsdk.common.utils

import android.os.Handler
import android.os.Looper

/**
 * Built on first use and bound to the main looper, so posted work always runs on the UI thread.
 */
val mainThread: Handler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Posts [block] to this dispatcher and runs it there with the dispatcher as receiver.
 */
inline fun IThreadDispatcher.runDsl(crossinline block: IThreadDispatcher.() -> Unit) {
    // Unlike dsl, the block runs later on the dispatcher's thread, not the caller's.
    post {
        block(this)
    }
}

/**
 * Runs [block] immediately on the calling thread and returns this dispatcher.
 */
inline fun IThreadDispatcher.dsl(crossinline block: IThreadDispatcher.() -> Unit): IThreadDispatcher {
    block(this)
    return this
}
