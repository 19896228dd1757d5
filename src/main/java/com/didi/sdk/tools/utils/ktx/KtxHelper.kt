/*
 * Gets the application context from the AppContextProvider singleton, not from the package's
 * appContext.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.Context
import com.didi.sdk.business.api.AppContextProvider

/** Short ways to the app's shared objects. */
object KtxHelper {
    @JvmStatic
    fun getAppContext(): Context = AppContextProvider.getInstance().appContext
}
