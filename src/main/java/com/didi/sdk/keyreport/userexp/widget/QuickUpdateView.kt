/*
 * Builds the quick comment list in code and lays it over the activity's content. setQuickComment
 * fixes the title and the rows, either parsed from a comma list or the three standard ones. show
 * then turns them into a column of rows at the bottom, replacing any panel already shown. A click
 * reports the row's position to the listener, and the row view carries its type as a tag for the
 * listener to read. dismiss removes the column, and isShowing reports whether one is attached.
 */
package com.didi.sdk.keyreport.userexp.widget

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.keyreport.R

/**
 * The quick comment list of the experience panel, over the bottom of the screen: one row per
 * comment, each tagged (R.id.fl_item_type) with its type ("help", "boast" or "update").
 */
class QuickUpdateView(private val activity: Activity?) {

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    private var listener: OnItemClickListener? = null
    private var title: String? = null
    private var items: List<Pair<String, String>> = emptyList()
    /**
     * Non-null exactly while a column added by show is attached; dismiss clears it.
     */
    private var panel: LinearLayout? = null
    /** Quick comment lists by normalized event type ("type:text,type:text"). */
    val quickComments = HashMap<String, String>()

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * The map is public and filled by callers. Lookup is an exact key match and gives null when
     * the key is absent.
     */
    fun findQuickComment(eventType: String): String? = quickComments[eventType]

    /** The title and the list ("type:text" entries, comma separated); without a list the standard three. */
    fun setQuickComment(title: String?, list: String?) {
        this.title = title
        // Without an activity the title is kept, but the rows stay as they were.
        val context = activity ?: return
        items = if (list.isNullOrEmpty()) {
            listOf(
                "help" to context.getString(R.string.report_quick_help),
                "boast" to context.getString(R.string.report_quick_boast),
                "update" to context.getString(R.string.report_quick_update)
            )
        } else {
            // Example: "help:Need help, update:a:b" gives (help, Need help) and (update, a:b),
            // since only the first colon splits. Entries without a colon are dropped, so a list
            // with none yields no rows rather than the defaults.
            list.split(',').mapNotNull { entry ->
                val parts = entry.split(':', limit = 2)
                if (parts.size == 2) parts[0].trim() to parts[1].trim() else null
            }
        }
    }

    fun show() {
        val context = activity ?: return
        // Dismissing first makes a second show replace the column instead of stacking another.
        dismiss()
        val content = context.findViewById<ViewGroup>(android.R.id.content) ?: return
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        title?.let { column.addView(TextView(context).apply { text = it }) }
        items.forEachIndexed { position, (type, text) ->
            val row = TextView(context)
            row.text = text
            row.setTag(R.id.fl_item_type, type)
            // position counts rows only, from 0, and leaves out the title.
            row.setOnClickListener { listener?.onItemClick(it, position) }
            column.addView(row)
        }
        // android.R.id.content is a FrameLayout, so FrameLayout params with BOTTOM gravity pin the
        // column to the bottom of the screen.
        content.addView(column, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        panel = column
    }

    fun isShowing() = panel != null

    fun dismiss() {
        // Removes the column from whatever parent holds it; when nothing is shown it only clears
        // the field.
        panel?.let { (it.parent as? ViewGroup)?.removeView(it) }
        panel = null
    }
}
