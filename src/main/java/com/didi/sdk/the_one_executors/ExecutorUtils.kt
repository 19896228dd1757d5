/*
 * Extension helpers replace negative numbers with a fallback and wrap lambdas, Runnables and
 * Callables into task objects. Shared constants name task types and trace session events.
 */
package com.didi.sdk.the_one_executors

import java.util.concurrent.Callable
import task.CallableTask
import task.RunnableTask

/**
 * Zero passes through unchanged; only negatives are replaced, e.g. (-3).safeNumLargeThan0(4)
 * returns 4.
 */
fun Int.safeNumLargeThan0(default: Int): Int {
    return intOrDefaultIf(pre = { it < 0 }, default)
}

fun Long.safeNumLargeThan0(default: Long): Long {
    return longOrDefaultIf(pre = { it < 0 }, default)
}

fun Long.longOrDefaultIf(pre: (Long) -> Boolean, default: Long): Long = if (pre(this)) default else this

fun Int.intOrDefaultIf(pre: (Int) -> Boolean, default: Int): Int = if (pre(this)) default else this

fun (() -> Unit).toJob(): RunnableTask = RunnableTask(this)

fun Runnable.toJob(): RunnableTask = RunnableTask(this)

fun <T> (() -> T).toCall(): CallableTask<T> = CallableTask(this)

fun <T> Callable<T>.toCall(): CallableTask<T> = CallableTask(this)

/**
 * Task style
 */
const val TYPE_CPU = 1

const val TYPE_IO = 2

const val TYPE_BACKUP = 3

const val TRACE_SESSION_ADD = 1

const val TRACE_SESSION_START = 2

const val TRACE_SESSION_END = 3

const val TAG = "TheOneExecutors"
