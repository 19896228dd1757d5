/*
 * The enabled flag and the last server response are volatile, so any thread may set them, while
 * attach and detach change the window's views and belong on the main thread. Screens pick up a
 * change at their next resume, when TopActivityLifecycleManager calls attach.
 */
package com.didiglobal.watermark.view

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.didiglobal.watermark.model.WatermarkResponse

/**
 * The watermark over the screens: while enabled and a watermark is known, each screen shows its short
 * code in faint text over the whole window (the view tagged [TAG]); it is taken away when disabled.
 */
object WatermarkViewManager {
    const val TAG = "watermark_view"

    @Volatile
    var isEnabled = false
        private set

    @Volatile
    private var response: WatermarkResponse? = null

    fun getResponse(): WatermarkResponse? = response

    /**
     * Does not redraw anything: a new short code reaches a screen only at that screen's next
     * attach.
     */
    fun setResponse(value: WatermarkResponse?) {
        response = value
    }

    /**
     * With a null activity only the flag changes; screens that are already open catch up when they
     * next resume.
     */
    fun setEnabled(enabled: Boolean, activity: Activity?) {
        isEnabled = enabled
        if (activity != null) {
            if (enabled) attach(activity) else detach(activity)
        }
    }

    fun attach(activity: Activity) {
        val code = response?.data?.shortCode
        val root = activity.window?.decorView as? ViewGroup ?: return
        // Reusing the tagged view keeps repeated resumes from stacking several watermarks on one
        // screen.
        val existing = root.findViewWithTag<TextView>(TAG)
        if (!isEnabled || code.isNullOrEmpty()) {
            if (existing != null) root.removeView(existing)
            return
        }
        val view = existing ?: TextView(activity).apply {
            tag = TAG
            gravity = Gravity.CENTER
            // Alpha 24 of 255 is about 9% opacity. The view is added last to the decor view, so it
            // draws over the screen's content.
            setTextColor(Color.argb(24, 0, 0, 0))
            textSize = 28f
            rotation = -30f
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            root.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        view.text = code
    }

    fun detach(activity: Activity) {
        val root = activity.window?.decorView as? ViewGroup ?: return
        root.findViewWithTag<View>(TAG)?.let { root.removeView(it) }
    }
}
