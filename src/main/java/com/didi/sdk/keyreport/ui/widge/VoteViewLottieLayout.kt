package com.didi.sdk.keyreport.ui.widge

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The animated layer over the vote entry. */
class VoteViewLottieLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
