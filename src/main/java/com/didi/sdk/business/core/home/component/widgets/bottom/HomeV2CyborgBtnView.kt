/*
 * Specialises the home bottom button into one that opens the order selector on the current
 * activity. Its own icon and text replace any set from XML, and an exposure is tracked whenever an
 * instance is constructed.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.util.HomeTrack
import com.didi.sdk.business.core.orderselector.api.OrderSelectorApi
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.tools.ResUtils
import com.didi.sdk.tools.utils.ClickUtils

/**
 * 智擎按钮
 */
class HomeV2CyborgBtnView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): HomeV2BottomBtn(context, attrs, defStyleAttr), View.OnClickListener {

    init {
        super.setOnClickListener(this)
        HomeTrack.trackExpose()
        refresh(R.drawable.hh_home_ic_cyborg, ResUtils.getString(R.string.hh_home_cyborg_btn_text))
    }

    override fun onClick(v: View?) {
        // Rapid repeat taps are dropped before the selector opens or the click is tracked.
        if (ClickUtils.isFastClick()) return
        OrderSelectorApi.getInstance().showOrderSelector(BaseRawActivity.currentActivity() as Activity)
        HomeTrack.trackClick()
    }
}
