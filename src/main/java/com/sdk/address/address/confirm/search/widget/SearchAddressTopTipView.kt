/*
 * Shows a tips banner above address search results, filled from a TipsBarInfo: text with per-range
 * color and bold spans, a background color, and an optional bordered right button. bindTipsBar is
 * the entry point. It hides the view when no info is given; otherwise it calls setContent and then
 * setRightButton, and finally sizes the container to 68dp or 54dp. setContent sets isClickable,
 * which bindTipsBar reads right after, so that call order matters. Every server color string
 * passes through toValidColor before Color.parseColor.
 */
package com.sdk.address.address.confirm.search.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.sdk.address.R
import com.sdk.address.util.AddressConfig
import com.sdk.poibase.model.recsug.TipsBarInfo

import xr.LocationUtils

class SearchAddressTopTipView : RelativeLayout {
    constructor(context: Context?) : super(context) {
        initView()
    }

    /**
     * Button border width in dp, converted to pixels when the stroke is drawn.
     */
    private val strokeWidth = 0.5f

    /**
     * These views are looked up on every access rather than cached, so they resolve only after
     * initView has inflated the layout.
     */
    private val tv_click: TextView get() = findViewById(R.id.tv_click)
    private val tv_tips: TextView get() = findViewById(R.id.tv_tips)
    private val tips_container: View get() = findViewById(R.id.tips_container)

    /**
     * Button corner radius in dp; inside the apply block it is qualified with this@ so it is not
     * confused with the drawable's own cornerRadius property.
     */
    private val cornerRadius = 8f
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    fun bindTipsBar(tipsBarInfo: TipsBarInfo?, trackListener:(isShowButton: Boolean) -> Unit, onClickListener: OnClickListener?= null){
        // The cache config flag gates the right button: when it is false the button stays hidden
        // even if the info carries one.
        val enableButton =  AddressConfig.isRecSugCacheEnabled()
        if (tipsBarInfo!=null){
            this.visibility = View.VISIBLE
            setContent(tipsBarInfo)
            setRightButton(tipsBarInfo.right_button, enableButton)
        }else{
            this.visibility = View.GONE;
        }

        // isClickable here is the value setContent just derived from tipsBar.clickable, or the
        // previous value when that field or the whole info is null. For example, clickable "1"
        // with the flag on gives a 68dp container; any other combination gives 54dp.
        if (isClickable&&enableButton){
            tv_click.setOnClickListener(onClickListener);
            tips_container.layoutParams.height = LocationUtils.dpToPx(context, 68F)
        }else{
            tips_container.layoutParams.height = LocationUtils.dpToPx(context, 54F)
        }
        // Tracking fires only when the banner ends up visible, which also skips content that
        // setContent hid for being empty.
        if (visibility == View.VISIBLE) {
            trackListener(isClickable&&enableButton)
        }
    }

    /**
     * Toggles tv_click and sets the tips text right margin: 27dp when no button is shown, 6dp when
     * one is shown beside it.
     */
    private fun setRightButton(rightButton: TipsBarInfo.RightButton?, enabled: Boolean ){
        if (enabled){
            if (rightButton==null||rightButton.content == null){
                tv_click.visibility = View.GONE
                val layoutParams  = tv_tips.layoutParams as ConstraintLayout.LayoutParams ;
                layoutParams.rightMargin = LocationUtils.dpToPx(context, 27F)
            }else{
                // Any non-zero font_type renders the label bold.
                tv_click.paint.isFakeBoldText = rightButton.font_type != 0
                // The border drawable is replaced only when a border color is given; otherwise the
                // earlier background stays.
                rightButton.borderColor?.let {
                    tv_click .background =  GradientDrawable().apply {
                        setStroke(LocationUtils.dpToPx(context, strokeWidth), Color.parseColor(toValidColor(it)))
                        cornerRadius = LocationUtils.dpToPx(context, this@SearchAddressTopTipView.cornerRadius).toFloat()
                    }
                }
                val left = LocationUtils.dpToPx(context, 8F)
                tv_click.setPadding(left,0,left, 0)
                rightButton.content?.let {
                    tv_click.text = it
                }
                rightButton.contentColor?.let {
                    tv_click.setTextColor(Color.parseColor(toValidColor(it)))
                }
                tv_click.visibility = View.VISIBLE
                val layoutParams  = tv_tips.layoutParams as ConstraintLayout.LayoutParams ;
                layoutParams.rightMargin = LocationUtils.dpToPx(context, 6F)
            }
        }else{
            tv_click.visibility = View.GONE
            val layoutParams  = tv_tips.layoutParams as ConstraintLayout.LayoutParams ;
            layoutParams.rightMargin = LocationUtils.dpToPx(context, 27F)
        }
    }
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.search_address_top_tips_view, this)
    }


    private fun setContent(tipsBar: TipsBarInfo) {
        // Null or empty content hides the banner instead of rendering it.
        if (tipsBar.content != null && !TextUtils.isEmpty(tipsBar.content)) {
            tipsBar.contentColor?.let {
                tv_tips.setTextColor(Color.parseColor(toValidColor(it)))
            }
            tv_tips.text= tipsBar.content?.let {
                val style = SpannableString(tipsBar.content)
                // Each attribute spans characters location through location+length-1; for example,
                // location 2 and length 3 styles characters 2 to 4. If a range or color makes
                // setSpan or parseColor throw, the catch ends the loop, and the spans already
                // applied are kept.
                try {
                    tipsBar.tips_attribute?.forEach { addressAttribute ->
                        val color = Color.parseColor(toValidColor(addressAttribute.color))
                        style.setSpan(
                            ForegroundColorSpan(color),
                            addressAttribute.location,
                            addressAttribute.location + addressAttribute.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // A font_type of 0 maps to normal and any other value maps to bold, the
                        // same rule the button uses.
                        val fontStyle = if (addressAttribute.font_type == 0) StyleSpan(Typeface.NORMAL) else StyleSpan(Typeface.BOLD)
                        style.setSpan(
                            fontStyle,
                            addressAttribute.location,
                            addressAttribute.location + addressAttribute.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                } catch (exception: Exception) {
                }
                style
            }    //设置具体内容
            tipsBar.background_color?.let {
                tips_container.setBackgroundColor(Color.parseColor(toValidColor(it)))
            }
            tipsBar.clickable?.let {
                // Only the string "1" makes the banner clickable; a null field leaves isClickable
                // unchanged.
                this.isClickable =  TextUtils.equals("1", tipsBar.clickable)
            }
        } else {
            this.visibility = View.GONE;
        }
    }

    /**
     * Accepts strings starting with # that are 7 or 9 characters long; anything else, such as
     * "red" or "#fff", falls back to white. Only the prefix and length are checked.
     */
    private fun toValidColor( color:String )= if(color.startsWith("#")&&(color.length==7||color.length==9))color else "#ffffff"
}
