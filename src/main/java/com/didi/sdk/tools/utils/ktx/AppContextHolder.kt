/*
 * Returns the package's shared appContext, the same value that ContextHelper and ContextHolder
 * give.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.Context

/** The application context given to [init], for the resource helpers of this package. */
object AppContextHolder {
    @JvmStatic
    fun getAppContext(): Context = appContext
}
