/*
 * Keeps at most one tip bar, held in tip. show() removes any earlier bar, builds a vertical
 * title-and-description layout and adds it over the activity's content; dismiss() takes it off
 * whatever parent holds it. Both touch views, so they belong on the UI thread.
 */
package permission

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Tells the user why a permission is asked for: a bar with a title and a description over the
 * top of the screen while the system permission dialog is up.
 */
object PermissionTipHelper {
    private var tip: LinearLayout? = null

    fun show(activity: Activity, title: String, desc: String) {
        dismiss()
        // Without a content view nothing is shown and tip stays null.
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // 16 dp in pixels, e.g. 32 px at density 2.
        val pad = (16 * activity.resources.displayMetrics.density).toInt()
        val bar = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(pad, pad, pad, pad)
            addView(TextView(activity).apply {
                text = title
                setTextColor(Color.BLACK)
                textSize = 16f
            })
            addView(TextView(activity).apply {
                text = desc
                setTextColor(Color.DKGRAY)
                textSize = 13f
            })
        }
        // Added last with top gravity, so it draws over the existing content.
        content.addView(bar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        tip = bar
    }

    fun dismiss() {
        tip?.let { (it.parent as? ViewGroup)?.removeView(it) }
        tip = null
    }
}
