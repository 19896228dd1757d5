/*
 * Resumes a coroutine from a ListenableFuture: run reads the value with get and passes on success,
 * failure or cancellation.
 */
package com.didi.tools.ultron.loader

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation

/**
 *
 * @Description:  把ListenableFuture转换成协程
 **/
internal class FutureResumer(
    private val continuation: CancellableContinuation<Any?>,
    private val future: ListenableFuture<*>
) : Runnable {
    override fun run() {
        try {
            // get blocks until the future is done.
            continuation.resumeWith(Result.success(future.get()))
        } catch (ex: Throwable) {
            // get wraps task errors in ExecutionException, so the cause is unwrapped when there is
            // one.
            val cause = ex.cause ?: ex
            if (ex is CancellationException) {
                continuation.cancel(cause)
            } else {
                continuation.resumeWith(Result.failure(cause))
            }
        }
    }
}
