/*
 * getContext returns the running application instance on every call. ToastConfig.useCustomToast
 * always returns true, and @JvmStatic lets Java call it as a static method.
 */
package com.peltelin.driver.util

import android.content.Context
import com.peltelin.driver.app.HHDriverApplication

/** The application context of the driver app for the image and toast helpers. */
object AppContextHolder {
    fun getContext(): Context = HHDriverApplication.getInstance()

    /** Whether toasts use the app's own toast layout (icon and lines) instead of the platform toast. */
    object ToastConfig {
        @JvmStatic
        fun useCustomToast(): Boolean = true
    }
}
