/*
 * Returns the package's shared appContext, the same value that AppContextHolder and ContextHelper
 * give.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.Context

/** The application context given to [init], under the name the resource extensions use. */
object ContextHolder {
    @JvmStatic
    fun getContext(): Context = appContext
}
