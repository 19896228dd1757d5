/*
 * Lays out a bold 16sp title and a 13sp sub-title side by side on one line, and each is cut with
 * an ellipsis when it is too long.
 */
package com.didi.sdk.business.core.home.component.widgets.msg

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** The title line of a home message card: the title and, after it, its sub-title. */
class HomeMsgCardTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context).apply {
        textSize = 16f
        setTypeface(typeface, Typeface.BOLD)
        isSingleLine = true
        ellipsize = android.text.TextUtils.TruncateAt.END
    }
    private val subTitleView = TextView(context).apply {
        textSize = 13f
        isSingleLine = true
        ellipsize = android.text.TextUtils.TruncateAt.END
    }

    init {
        orientation = HORIZONTAL
        addView(titleView)
        addView(subTitleView)
    }

    /** An empty sub-title is hidden. */
    fun setData(title: String?, subTitle: String?) {
        titleView.text = title
        subTitleView.text = subTitle
        // A null or empty sub-title is hidden, so it takes no room after the title.
        subTitleView.visibility = if (subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The widths in ems of the title, then of the sub-title; a line not given keeps its width. */
    fun setMaxEms(vararg ems: Int) {
        // getOrNull lets callers pass any number of values. setMaxEms(8) limits only the title,
        // setMaxEms(8, 6) limits both, and any value past the second is ignored.
        ems.getOrNull(0)?.let { titleView.maxEms = it }
        ems.getOrNull(1)?.let { subTitleView.maxEms = it }
    }
}
