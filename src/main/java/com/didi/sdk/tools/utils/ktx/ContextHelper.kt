/*
 * Returns the package's shared appContext, the same value that AppContextHolder and ContextHolder
 * give.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.Context

/** The application context given to [init], under the name the inter-city dialogs use. */
object ContextHelper {
    @JvmStatic
    fun getAppContext(): Context = appContext
}
