package com.didi.sdk.tools.widgets

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/** An image view that can also play a Lottie animation (the loading animation of dialogs). */
class LottieSupportNetImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr)
