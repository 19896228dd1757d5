/*
 * Shows one payment channel as a row holding an icon, a name and a check box. The layout is
 * inflated into this FrameLayout once in init, and its three child views are cached there. bind
 * fills the row from a model and installs the click handlers. update refreshes the same fields but
 * leaves the listeners alone, so clicks report nothing until bind has run.
 */
package com.kf.universal.auth.feature.verify.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.kf.universal.pay.biz.model.UniversalPayItemModel
import com.kf.universal.pay.onecar.R

class ThirdChannelItemView@JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleRes: Int = 0) : FrameLayout(context, attr, defStyleRes) {

    private val mView: View
    private val mChannelIcon: ImageView
    private val mChannelContent: TextView
    private val mChannelCheck: CheckBox

    init {
        // Because the root is this, the layout is attached to this view and the view returned is
        // this view itself.
        mView = LayoutInflater.from(context).inflate(R.layout.third_channel_item, this)
        mChannelIcon = mView.findViewById(R.id.iv_channel_icon)
        mChannelContent = mView.findViewById(R.id.tv_channel_content)
        mChannelCheck = mView.findViewById(R.id.cb_channel_arrow)
    }

    fun bind(model: UniversalPayItemModel?, checkCallBack: ((pos: Int) -> Unit)) {
        Glide.with(context).load(model?.iconURL).into(mChannelIcon)
        mChannelContent.text = model?.name
        // Only status 1 checks the box; a null model or any other status unchecks it.
        mChannelCheck.isChecked = model?.status == 1
        // Selecting the row or its check box marks it checked and reports the item id (-1 if no model)
        setOnClickListener {
            mChannelCheck.isChecked = true
            checkCallBack(model?.id?: -1)
        }
        // The CheckBox takes its own taps, so the row listener does not fire for them. Tapping a
        // box that is already checked toggles it off, and this handler sets it back on.
        mChannelCheck.setOnClickListener {
            mChannelCheck.isChecked = true
            checkCallBack(model?.id ?: -1)
        }
    }

    /**
     * The listeners still hold the model passed to bind, so clicks keep reporting that model's id,
     * not this one's.
     */
    fun update(model: UniversalPayItemModel?) {
        Glide.with(context).load(model?.iconURL).into(mChannelIcon)
        mChannelContent.text = model?.name
        mChannelCheck.isChecked = model?.status == 1
    }
}
