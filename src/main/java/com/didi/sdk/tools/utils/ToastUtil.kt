/*
 * Skips the toast for a finishing Activity. Any other context always shows it, either running it
 * now on the main thread or posting it there.
 */
package com.didi.sdk.tools.utils

import android.app.Activity
import android.content.Context

/** Runs a toast on the main thread, unless the page it is for is already finishing. */
object ToastUtil {
    @JvmStatic
    fun show(context: Context, showToast: () -> Unit) {
        if (context is Activity && context.isFinishing) return
        Schedulers.runOnMainThread(showToast)
    }
}
