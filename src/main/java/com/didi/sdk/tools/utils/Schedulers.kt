/*
 * Extension functions that hand Runnables, Callables and Kotlin lambdas to the executors and
 * main-thread handler provided by Schedulers. The nullable receivers return null and schedule
 * nothing when the receiver is null. The submit variants return a Future, while the execute
 * variants return no handle. On the main handler, lambdas are posted with the lambda itself as the
 * message token, so the replace and cancel functions can later find the pending post with
 * removeCallbacksAndMessages.
 */
package com.didi.sdk.tools.utils

import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * lambda-friendly aliases to submit runnable to IO
 */
fun Runnable?.submitToIo(): Future<*>? = this?.let {
    Schedulers.ioExecutor().submit(it)
}

fun <T> Callable<T>?.submitCallableToIo() = this?.let {
    Schedulers.ioExecutor().submit(it)
}

/**
 * Runnable(this) wraps the lambda in a new object on every call, so the returned Future is the
 * only handle to this submission.
 */
fun (() -> Unit).submitActionToIo(): Future<*> = Schedulers.ioExecutor().submit(Runnable(this))

/**
 * lambda-friendly aliases to submit runnable to Compute
 */
fun Runnable?.submitToCompute(): Future<*>? = this?.let {
    Schedulers.computeExecutor().submit(it)
}

fun <T> Callable<T>?.submitCallableToCompute() = this?.let {
    Schedulers.computeExecutor().submit(it)
}

fun (() -> Unit).submitActionToCompute(): Future<*> = Schedulers.computeExecutor().submit(Runnable(this))

/**
 * lambda-friendly aliases to execute runnable in IO
 */
fun Runnable?.executeOnIo(): Unit? = this?.let {
    Schedulers.ioExecutor().execute(it)
}

fun (() -> Unit).executeActionOnIo() {
    Schedulers.ioExecutor().execute(this)
}

/**
 * lambda-friendly aliases to execute runnable in Compute
 */
fun Runnable?.executeOnCompute(): Unit? = this?.let {
    Schedulers.computeExecutor().execute(it)
}

fun (() -> Unit).executeActionOnCompute() {
    Schedulers.computeExecutor().execute(this)
}

/**
 * lambda-friendly aliases to submit runnable to pool
 */
fun Runnable?.submitToPool(): Future<*>? = this?.let {
    Schedulers.poolExecutor().submit(it)
}

fun <T> Callable<T>?.submitCallableToPool() = this?.let {
    Schedulers.poolExecutor().submit(it)
}

fun (() -> Unit).submitActionToPool(): Future<*> = Schedulers.poolExecutor().submit(Runnable(this))

/**
 * lambda-friendly aliases to execute runnable in pool
 */
fun Runnable?.executeOnPool(): Unit? = this?.let {
    Schedulers.poolExecutor().execute(it)
}

fun (() -> Unit).executeActionOnPool() {
    Schedulers.poolExecutor().execute(this)
}

/**
 * lambda-friendly aliases to post runnable on main
 */
@JvmOverloads
fun (() -> Unit).postActionOnMainDelayed(delay: Long? = 0) = Schedulers.mainHandler().postAtTime(this, this, android.os.SystemClock.uptimeMillis() + (delay ?: 0))

/**
 * A null delay is treated as 0, so the runnable is posted to run as soon as the main looper
 * reaches it.
 */
@JvmOverloads
fun Runnable?.postOnMainDelayed(delay: Long? = 0): Boolean? = this?.let {
    Schedulers.mainHandler().postDelayed(it, delay ?: 0)
}

/**
 * lambda-friendly aliases to schedule runnable in ScheduledExecutorService
 */
fun <V> Callable<V>?.scheduleCallable(delayInMillis: Long) =
        Schedulers.scheduledExecutor().schedule(this, delayInMillis, TimeUnit.MILLISECONDS)

fun Runnable?.scheduleRunnable(delayInMillis: Long) =
        this?.let { Schedulers.scheduledExecutor().schedule(it, delayInMillis, TimeUnit.MILLISECONDS) }

/**
 * The lambda is wrapped in a new Runnable, so only the returned ScheduledFuture can cancel this
 * one-shot task.
 */
fun (() -> Unit)?.scheduleActionOnce(delayInMillis: Long) =
        Schedulers.scheduledExecutor().schedule(this?.let { Runnable(it) }, delayInMillis, TimeUnit.MILLISECONDS)

fun (() -> Unit)?.scheduleActionWithFixedDelay(initialDelayInMillis: Long, delayInMillis: Long) =
        Schedulers.scheduledExecutor().scheduleWithFixedDelay(this?.let { Runnable(it) }, initialDelayInMillis, delayInMillis, TimeUnit.MILLISECONDS)

fun (() -> Unit)?.scheduleActionAtFixedRate(initialDelayInMillis: Long, periodInMillis: Long) =
        Schedulers.scheduledExecutor().scheduleAtFixedRate(this?.let { Runnable(it) }, initialDelayInMillis, periodInMillis, TimeUnit.MILLISECONDS)

/**
 * At a fixed rate, runs start at initial + n × period: with period 100 ms and a 30 ms task, they
 * start at 0, 100 and 200 ms.
 */
fun Runnable?.scheduleRunnableAtFixedRate(initialDelayInMillis: Long, periodInMillis: Long) = this?.let {
    Schedulers.scheduledExecutor().scheduleAtFixedRate(it, initialDelayInMillis, periodInMillis, TimeUnit.MILLISECONDS)
}

/**
 * Here each wait begins after the previous run finishes: with a 100 ms delay and a 30 ms task,
 * runs start at 0, 130 and 260 ms.
 */
fun Runnable?.scheduleWithFixedDelay(initialDelayInMillis: Long, delayInMillis: Long) = this?.let {
    Schedulers.scheduledExecutor().scheduleWithFixedDelay(it, initialDelayInMillis, delayInMillis, TimeUnit.MILLISECONDS)
}


/**
 * replace if already exist
 */
@JvmOverloads
fun (() -> Unit).replaceActionOnMainDelayed(delay: Long? = 0): Boolean? {
    // Drops every pending post tagged with this lambda, so at most one stays queued: two calls 200
    // ms apart with delay 500 run it once, 500 ms after the second call.
    Schedulers.mainHandler().removeCallbacksAndMessages(this)
    return Schedulers.mainHandler().postAtTime(this, this, android.os.SystemClock.uptimeMillis() + (delay ?: 0))
}

/**
 * replace old runnable if already exist
 */
@JvmOverloads
fun Runnable?.replaceRunnableOnMainDelayed(delay: Long? = 0): Boolean? {
    return this?.let {
        // removeCallbacks matches the same Runnable instance, so only earlier posts of this exact
        // object are replaced.
        Schedulers.mainHandler().removeCallbacks(it)
        Schedulers.mainHandler().postDelayed(it, delay ?: 0)
    }
}

/**
 * cancel function in main handler
 */
fun (() -> Unit).cancelActionOnMain() {
    // The match is by token, so this cancels only posts made through the token-based functions
    // with this same lambda instance; a new lambda literal with the same body matches nothing.
    Schedulers.mainHandler().removeCallbacksAndMessages(this)
}

fun Runnable?.cancelOnMain(): Unit? = this?.let {
    Schedulers.mainHandler().removeCallbacks(it)
}
