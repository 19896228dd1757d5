/*
 * Renders a row of colored transit labels, inflating one item view per entry and styling its text,
 * fill, border and underline from the entry's color strings. The work is posted so the layout's
 * width is known, and labels are added left to right until their estimated widths would overflow
 * it. An invalid color is logged and that one field is skipped. clearTransits removes all labels;
 * setTransits itself does not clear earlier ones.
 */
package com.sdk.address.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sdk.address.R
import com.sdk.address.util.PoiUtil
import com.sdk.poibase.model.ContentAndColor

class TransitLinearLayout : LinearLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    fun setTransits(transitList: ArrayList<ContentAndColor>) {
        // Deferred to the message queue so width is read after layout has run instead of being 0.
        post {
            //当前layout已经获得的宽度
            var getWidth = 0
            //当前layout的总宽度
            val layoutWidth = width
            for (i in transitList.indices) {
                val transitView = LayoutInflater.from(
                    context
                ).inflate(R.layout.poi_one_address_transit, null, false) as RelativeLayout
                val tvName = transitView.findViewById<TextView>(R.id.transit_name)
                val layout = transitView.findViewById<RelativeLayout>(R.id.transit_layout)
                val underLine = transitView.findViewById<DiDiBusUnderView>(R.id.under_line)

                tvName.text = transitList[i].content

                try {
                    if (!TextUtils.isEmpty(transitList[i].contentColor)) {
                        tvName.setTextColor(Color.parseColor(transitList[i].contentColor))
                    }
                } catch (e: Exception) {
                    PoiUtil.log(TAG, "contentColor is unValid... " + transitList[i].contentColor)
                }

                // mutate gives this item its own drawable state, so recoloring it does not alter
                // other views sharing the same background resource.
                val drawable = layout.background.mutate() as GradientDrawable
                try {
                    if (!TextUtils.isEmpty(transitList[i].backgroundColor)) {
                        drawable.setColor(Color.parseColor(transitList[i].backgroundColor))
                    }
                } catch (e: Exception) {
                    PoiUtil.log(TAG, "backgroundColor is unValid... " + transitList[i].backgroundColor)
                }

                try {
                    if (!TextUtils.isEmpty(transitList[i].borderColor)) {
                        drawable.setStroke(1, Color.parseColor(transitList[i].borderColor))
                    }
                } catch (e: Exception) {
                    PoiUtil.log(TAG, "borderColor is unValid... " + transitList[i].borderColor)
                }

                try {
                    if (!TextUtils.isEmpty(transitList[i].underLineColor)) {
                        underLine.setUnderColor(transitList[i].underLineColor)
                    }
                } catch (e: Exception) {
                    PoiUtil.log(TAG, "underLineColor is unValid... " + transitList[i].underLineColor)
                }

                // Estimated width is text width plus horizontal padding plus 4dp; e.g. 60px text,
                // 8px padding per side and 4dp at density 2 gives 84px. Entries with empty content
                // are neither counted nor added.
                if (!TextUtils.isEmpty(transitList[i].content)) {
                    getWidth += (tvName.paint.measureText(transitList[i].content) + tvName.paddingLeft
                            + tvName.paddingRight + PoiUtil.dpToPx(context, 4f)).toInt()
                    // Stops at the first label that would overflow; that label is not added and
                    // later, shorter labels are not tried.
                    if (getWidth > layoutWidth) break
                    addView(transitView)
                }
            }
        }
    }

    fun clearTransits() {
        removeAllViews()
    }

    companion object {
        const val TAG = "TransitLinearLayout"
    }
}
