/*
 * Builds two stacked TextViews in code, a 14sp text over a 12sp one, and setData sets both
 * together.
 */
package com.didi.sdk.business.core.home.component.widgets.msg

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** The body of a home message card: its text and, below, its smaller second text. */
class HomeMsgCardContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val textView = TextView(context).apply { textSize = 14f }
    private val subTextView = TextView(context).apply { textSize = 12f }

    init {
        orientation = VERTICAL
        addView(textView)
        addView(subTextView)
    }

    /** An empty second text is hidden. */
    fun setData(text: String?, subText: String?) {
        textView.text = text
        subTextView.text = subText
        // The second text is hidden when it is null or empty, so the card shrinks instead of
        // keeping a blank line; its text is still set first.
        subTextView.visibility = if (subText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Keeps the text to this many lines, ending in "…" when longer. */
    fun setTextLineAutoAdjust(lines: Int) {
        // Only the main text is limited, and the second text keeps its default line count. With
        // lines set to 2, a three-line text shows two lines ending in an ellipsis.
        textView.maxLines = lines
        textView.ellipsize = android.text.TextUtils.TruncateAt.END
    }
}
