/*
 * Looks up dimensions and strings by resource id on the app context; getDimen rounds to whole
 * pixels, and a non-zero size never becomes 0.
 */
package com.didi.sdk.foundation.tools

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.didi.sdk.tools.utils.ktx.appContext

/** The app's resources by id. */
object ResUtils {

    /** The dimension in whole pixels. */
    @JvmStatic
    fun getDimen(@DimenRes id: Int): Int = appContext.resources.getDimensionPixelSize(id)

    @JvmStatic
    fun getString(@StringRes id: Int): String = appContext.getString(id)
}
