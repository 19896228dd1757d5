/*
 * Provides a reusable vertical button with an icon above a label. Construction inflates the
 * layout, applies padding and reads the icon and description from XML attributes, and refresh
 * later replaces both. Subclasses can call refresh again to override the attribute values.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.didi.sdk.business.core.home.R
import com.didi.sdk.foundation.tools.ResUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/**
 * 首页底部按钮控件
 */
open class HomeV2BottomBtn @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_v2_bottom_btn, this, true)
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // The sides and bottom get 6dp, while the top keeps whatever padding was already set.
        setPadding(ResUtils.getDimen(R.dimen._6_dp), paddingTop, ResUtils.getDimen(R.dimen._6_dp), ResUtils.getDimen(R.dimen._6_dp))
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HHHomeBottomBtn)
        val icon = typedArray.getResourceId(R.styleable.HHHomeBottomBtn_HHHomeBottomBtn_icon, 0)
        // Missing attributes fall back to resource id 0 and an empty description.
        val desc = typedArray.getString(R.styleable.HHHomeBottomBtn_HHHomeBottomBtn_desc) ?: ""
        refresh(icon, desc)
        // The typed array is recycled only after both values are read, since it cannot be used
        // afterwards.
        typedArray.recycle()
    }

    fun refresh(iconResId: Int, desc: String) {
        (findViewById<View>(R.id.home_v2_icon) as NetImageView).setImageResource(iconResId)
        (findViewById<View>(R.id.home_v2_desc) as KfTextView).text = desc
    }
}
