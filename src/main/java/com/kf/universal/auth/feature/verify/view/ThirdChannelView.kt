/*
 * Stacks channel rows vertically, with a divider between each pair. setData stores the list,
 * rebuilds every row and divider, and hands the click callback to each row. updateItems swaps in a
 * new list and refreshes the existing rows in place by index, building nothing new. getSelectId
 * reads whichever list was stored last.
 */
package com.kf.universal.auth.feature.verify.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.didi.unifylogin.utils.DimensionUtils
import com.kf.universal.pay.biz.model.UniversalPayItemModel

class ThirdChannelView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var mThirdMethods: List<UniversalPayItemModel>? = ArrayList()
    private var mItemViews = mutableListOf<ThirdChannelItemView>()

    init {
        orientation = VERTICAL
    }

    /**
     * Returns the id of the first item with status 1, or -1 if none matches or the list is null;
     * statuses [0,1,1] yield the second item's id.
     */
    fun getSelectId(): Int {
        mThirdMethods?.forEach {
            if (it.status == 1) {
                return it.id
            }
        }
        return -1
    }

    private fun addDivider() {
        val divider = View(context)
        divider.setBackgroundColor(Color.parseColor("#F3F4F5"))
        // The divider is 1dp high and inset 30dp on each side.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dp2px(context, 1f))
        params.marginStart = DimensionUtils.dp2px(context, 30f)
        params.marginEnd = DimensionUtils.dp2px(context, 30f)
        addView(divider, params)
    }

    fun setData(list: List<UniversalPayItemModel>?, checkCallBack: ((Int) -> Unit)) {
        mThirdMethods = list
        removeAllViews()
        // Rows from an earlier setData are dropped so that updateItems never touches them.
        mItemViews = ArrayList()
        list?.forEachIndexed { index, model ->
            if (index != 0){
                addDivider()
            }
            addItem(model, checkCallBack)
        }
    }

    private fun addItem(model: UniversalPayItemModel?, checkCallBack: ((Int) -> Unit)) {
        val view = ThirdChannelItemView(context)
        view.bind(model, checkCallBack)
        addView(view)
        mItemViews.add(view)
    }

    fun updateItems(list: List<UniversalPayItemModel>?) {
        mThirdMethods = list
        // Rows are taken from mItemViews rather than the child views, so dividers do not shift the
        // indexes. The list needs at least as many entries as there are rows. A null list passes
        // null to every row, which blanks and unchecks it.
        mItemViews.forEachIndexed { index, itemView ->
            itemView.update(list?.get(index))
        }
    }
}
