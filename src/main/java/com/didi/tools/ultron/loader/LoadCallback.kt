/*
 * SoLoader calls one of these on a background thread, once per load.
 */
package com.didi.tools.ultron.loader

/** Result of an asynchronous library load. */
interface LoadCallback {
    fun onSuccess()

    fun onFailure(throwable: Throwable)
}
