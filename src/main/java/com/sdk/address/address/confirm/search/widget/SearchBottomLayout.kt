/*
 * Wraps a guide and confirm card, inflated from a layout, and forwards its state changes, slide
 * offsets, confirm clicks and item clicks to one listener set from outside. Callers pass an
 * address result to show or update, which binds it into the card and re-enables its confirm
 * button. Hiding affects only the inner card. After release, card events are dropped until a new
 * listener is set.
 */
package com.sdk.address.address.confirm.search.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.sdk.address.R
import com.sdk.address.address.confirm.search.card.ConfirmCardListener
import com.sdk.address.address.confirm.search.card.SearchConfirmBottomGuideLayout
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.RpcPoi

/**
 * 底部面板，承载目的地确认及引导卡片
 */
class SearchBottomLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    private val mBottomGuideConfirmCard: SearchConfirmBottomGuideLayout
    private var mOnDestinationBottomLayoutListener: OnDestinationBottomLayoutListener? = null
    private var mSolmeLioParam: PoiSelectParam<*, *>? = null

    init {
        // Inflating with this as parent attaches the card here, so the findViewById calls below
        // can find it.
        LayoutInflater.from(context).inflate(R.layout.search_bottom_layout, this)
        mBottomGuideConfirmCard = findViewById(R.id.search_guide_confirm_layout)
        mBottomGuideConfirmCard.setBottomCardStateChangeListener(object : SearchConfirmBottomGuideLayout.BottomCardStateChangeListener {
            override fun onStateChanged(oldState: Int, newState: Int, cardHeight: Int) {
                // The safe call drops events while no listener is set, including after release.
                mOnDestinationBottomLayoutListener?.onStateChanged(oldState, newState, cardHeight)

            }

            override fun onSlide(offset: Float) {
                mOnDestinationBottomLayoutListener?.onSlide(offset)
            }


        })
       mBottomGuideConfirmCard.findViewById<View>(R.id.confirm_guide_destination).setOnClickListener {
            // Sends whatever address the card holds when clicked, not necessarily the result last
            // passed to show.
            mOnDestinationBottomLayoutListener?.onConfirmDestination(mBottomGuideConfirmCard.getConfirmAddress())
        }

        mBottomGuideConfirmCard.setItemClickListener(object : ConfirmCardListener.ItemClickListener {
            override fun onItemClick(poi: RpcPoi?) {
                mOnDestinationBottomLayoutListener?.onItemClick(poi)
            }
        })
    }

    /**
     * Uses the laid-out bounds, so it is 0 before layout; for example, top 100 and bottom 420 give
     * 320.
     */
    fun getConfirmCardHeight(): Int = mBottomGuideConfirmCard.bottom - mBottomGuideConfirmCard.top

    val guideBestViewCardHeight: Int get() = mBottomGuideConfirmCard.getGuideBestViewCardHeight()

    fun show(isDrag: Boolean, commonAddressResult: CommonAddressResult?) {
        visibility = View.VISIBLE
        // Both views are set visible because hideBottomGuideCard hides only the inner card.
        mBottomGuideConfirmCard.visibility = View.VISIBLE
        mBottomGuideConfirmCard.bingCard(commonAddressResult,isDrag)
        // Every show re-enables the confirm button, even if a caller disabled it earlier.
        setConfirmButtonClickableAndEnable(true)

    }

    /** The pin's address: shown in the card as a search result is. */
    fun updateAddress(isDrag: Boolean, commonAddressResult: CommonAddressResult?) {
        show(isDrag, commonAddressResult)
    }

    /** Ends the card's listener. */
    fun release() {
        mOnDestinationBottomLayoutListener = null
    }

    fun hideBottomGuideCard() {
        // The outer layout stays visible; the next show brings the card back.
        mBottomGuideConfirmCard.visibility = View.GONE
    }


    fun setConfirmButtonClickableAndEnable(clickableAndEnable: Boolean) {
        mBottomGuideConfirmCard.setConfirmButtonClickableAndEnable(clickableAndEnable)
    }

    fun setOnDestinationBottomLayoutListener(onDestinationBottomLayoutListener: OnDestinationBottomLayoutListener?) {
        // Holds only one listener: a new one replaces the old, and null detaches it.
        mOnDestinationBottomLayoutListener = onDestinationBottomLayoutListener
    }

    fun setSolmeLioParam(solmeLioParam: PoiSelectParam<*, *>?) {
        mSolmeLioParam = solmeLioParam
    }

    /**
     * 卡片展示状态，确认目的地
     */
    interface OnDestinationBottomLayoutListener {

        fun onStateChanged(oldState: Int, newState: Int, cardHeight: Int)
        fun onSlide(offset: Float)
        fun onConfirmDestination(poi: RpcPoi?)
        /**
         * 点击地址项
         */
        fun onItemClick(poi: RpcPoi?)
    }
}
