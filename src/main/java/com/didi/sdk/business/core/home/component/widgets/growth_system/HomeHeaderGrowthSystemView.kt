package com.didi.sdk.business.core.home.component.widgets.growth_system

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The growth-system part of the home header.
 */
class HomeHeaderGrowthSystemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /** Posted on the EventBus when the growth data shown should be fetched again. */
    class RefreshEvent
}
