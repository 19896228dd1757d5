package kotlinx.coroutines

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.yieldUndispatched

/**
 * Yields the thread (or thread pool) of the current coroutine dispatcher to other coroutines on
 * the same dispatcher to run if possible.
 *
 * The completion check of the current coroutine's context is performed **before** yielding,
 * so it happens even when this function does not suspend.
 *
 * ### Implementation details
 *
 * If the continuation is not a [DispatchedContinuation], this function returns at once.
 * If [CoroutineDispatcher.isDispatchNeeded] reports that a dispatch is needed, the continuation
 * is dispatched as a yield and the function suspends. Otherwise it is dispatched with a
 * [YieldContext] marker in the context, which tells whether the dispatcher was unconfined.
 */
public suspend fun yield(): Unit {
    val context = coroutineContext
    // Completion is checked before any suspension, so a cancelled job throws here even on the
    // paths below that return without suspending.
    checkCompletion(context)
    return suspendCoroutineUninterceptedOrReturn sc@ { uCont ->
        // Check if we really need to dispatch, avoiding unnecessary dispatches
        @Suppress("NAME_SHADOWING")
        val uCont = uCont.intercepted()
        // Without a dispatched continuation there is no dispatcher queue to yield to, so the
        // function returns at once.
        val cont = (uCont as? DispatchedContinuation<Unit>) ?: return@sc Unit
        if (cont.dispatcher.isDispatchNeeded(context)) {
            // We have to dispatch yield
            cont.dispatchYield(context, Unit)
            return@sc COROUTINE_SUSPENDED
        }
        // No dispatch needed: dispatch with a marker to learn whether the dispatcher is unconfined
        val marker = YieldContext()
        // The marker rides in the context so the dispatcher can set dispatcherWasUnconfined when
        // it did not actually queue the continuation.
        val evenMoreNestedContext = context + marker
        cont.dispatchYield(evenMoreNestedContext, Unit)
        // When unconfined, nothing was queued; the result of yieldUndispatched alone decides
        // whether to suspend or return.
        if (marker.dispatcherWasUnconfined) {
            // Dispatcher was unconfined -- yield without dispatching
            return@sc (if (cont.yieldUndispatched()) COROUTINE_SUSPENDED else Unit)
        } else {
            // The continuation was dispatched, so suspend
            return@sc COROUTINE_SUSPENDED
        }
    }
}
