package com.didi.sdk.tools.utils.ktx

import android.view.View

/** The view when it is visible, else null. */
fun <T : View> T.visibleOrNull(): T? = if (visibility == View.VISIBLE) this else null

/** dp to px on the device's density, as a float. */
fun dpToPx(dp: Float): Float = dp.dpToPxFloat()
