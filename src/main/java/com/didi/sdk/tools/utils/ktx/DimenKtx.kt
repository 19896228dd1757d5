package com.didi.sdk.tools.utils.ktx

import androidx.annotation.DimenRes

/** The pixel size of a dimension resource of the app. */
fun dimenToPx(@DimenRes id: Int): Int = id.getDimensionPixelSizeById()

/** The pixel size of a dimension resource, read through the view's resources. */
fun android.view.View.getDimenPixelSize(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/** The pixel size of this dimension resource of the app. */
fun @receiver:DimenRes Int.dimenResToPx(): Int = dimenToPx(this)
