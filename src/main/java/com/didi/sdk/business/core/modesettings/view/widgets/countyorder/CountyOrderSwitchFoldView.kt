/*
 * Shows a one-line county order control title that hides itself when there is nothing to show and
 * opens a URL when tapped. The layout is inflated in init before the title view is looked up, so
 * setSwitchInfo works any time after construction. setSwitchInfo sets visibility and installs the
 * click listener, and the listener passes the region's jump URL to the app navigator.
 */
package com.didi.sdk.business.core.modesettings.view.widgets.countyorder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.business.api.AppNavigator
import com.didi.sdk.business.core.modesettings.R
import com.didi.sdk.business.core.modesettings.model.CountyOrder
import com.didi.sdk.foundation.tools.setTextOrGone
import com.didi.sdk.tools.utils.ClickUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import kotlin.jvm.JvmOverloads

/**
 * 县域管控
 */
class CountyOrderSwitchFoldView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mTitleTv: KfTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_modesettings_layout_county_order_switch_fold, this)
        mTitleTv = findViewById(R.id.county_order_switch_fold_title_tv)
    }

    fun setSwitchInfo(switchInfo: CountyOrder.CountyRegion?) {
        // A null region skips the isShow check and is shown only if the title test passes. When
        // isShow is false, the view is hidden whatever the title.
        if ((switchInfo == null || switchInfo.isShow) && !TextUtil.isEmpty(switchInfo?.countyInfo?.title)) {
            visibility = View.VISIBLE
            mTitleTv.setTextOrGone(switchInfo?.countyInfo?.title)
            setOnClickListener { handleClick(switchInfo, this) }
        } else {
            visibility = View.GONE
        }
    }

    private fun handleClick(region: CountyOrder.CountyRegion?, switchView: CountyOrderSwitchFoldView) {
        // Rapid repeated taps are dropped before any navigation.
        if (ClickUtil.isFastClick()) {
            return
        }
        // Nothing opens when the region, its county info or its URL is null, or when the URL is
        // empty.
        region?.countyInfo?.jumpUrl?.let {
            it.takeIf { !TextUtil.isEmpty(it) }?.let {
                AppNavigator.getInstance().openUrl(switchView.context, it)
            }
        }

    }
}
