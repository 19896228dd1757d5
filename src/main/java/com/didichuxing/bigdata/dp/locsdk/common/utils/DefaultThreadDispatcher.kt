/*
 * Exposes two lazily built dispatchers, "Log" and "Ordinary", each fetched through getOrCreate and
 * given a handler that passes uncaught exceptions to LogHelper.logException.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper

/**
 * Built on first read; lazy's default synchronized mode runs this block only once.
 */
val logWorkThreadDispatcher: IThreadDispatcher by lazy {
    DLocationThreadDispatcherManager.getOrCreate<DLocationThreadDispatcher>("Log").apply {
        setUncaughtExceptionHandler{_, e: Throwable ->
            LogHelper.logException(e)
        }
    }
}

val ordinaryWorkThreadDispatcher: IThreadDispatcher by lazy {
    DLocationThreadDispatcherManager.getOrCreate<DLocationThreadDispatcher>("Ordinary").apply{
        setUncaughtExceptionHandler{_, e: Throwable ->
            LogHelper.logException(e)
        }
    }
}
