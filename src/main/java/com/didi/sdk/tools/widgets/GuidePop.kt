/*
 * Builds and shows a guide bubble. The Builder collects text, sizes, padding, background and arrow
 * settings. build then puts a TextView and an optional arrow ImageView into a vertical
 * LinearLayout inside a PopupWindow. The GuidePop it returns keeps the window, gravity, arrow and
 * extra y offset, and show places the window against an anchor with showAsDropDown. The gravity's
 * vertical part decides both the arrow's side in the layout and whether the bubble goes above the
 * anchor.
 */
package com.didi.sdk.tools.widgets

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A guide bubble: a text with an arrow, shown over an anchor view. The gravity's vertical part
 * says where the arrow sits (BOTTOM: under the text, the bubble above the anchor), its horizontal
 * part which end of the bubble the arrow starts from.
 */
class GuidePop private constructor(private val window: PopupWindow, private val gravity: Int, private val arrow: View? = null, private val offsetY: Int = 0) {

    /** Called once the bubble's text view is made. */
    interface ContentCallback {
        /**
         * Called inside build after the text view's text, size, padding and background are set, so
         * the callback can override any of them.
         */
        fun onContentCreated(textView: TextView)
    }

    val isShowing: Boolean get() = window.isShowing

    /** Shows the bubble by the anchor, moved by the offsets. */
    fun show(anchor: View, xOffset: Int, yOffset: Int) {
        val content = window.contentView
        // Measures with no limit before showing, so the bubble's full height is known when placing
        // it above the anchor.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // showAsDropDown puts the window's top at the anchor's bottom, so BOTTOM lifts it by both
        // heights. An anchor of 100, a bubble of 60 and a yOffset of 10 give -170, leaving the
        // bubble's bottom 10 px above the anchor.
        val y = if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) {
            -(anchor.height + content.measuredHeight + yOffset + offsetY)
        } else {
            // Any other vertical gravity drops the bubble below the anchor, moved down by the
            // offsets.
            yOffset + offsetY
        }
        window.showAsDropDown(anchor, xOffset, y)
    }

    /** Shows the bubble with its arrow under the screen x [arrowX] (the anchor's own x: no move). */
    fun show(anchor: View, xOffset: Int, yOffset: Int, arrowX: Int) {
        val at = IntArray(2)
        anchor.getLocationOnScreen(at)
        // With the anchor's left at 200 and arrowX at 260, the arrow moves 60 px from its laid-out
        // place; with no arrow, nothing moves.
        arrow?.translationX = (arrowX - at[0]).toFloat()
        show(anchor, xOffset, yOffset)
    }

    fun showAt(anchor: View, xOffset: Int, yOffset: Int, arrowX: Int) = show(anchor, xOffset, yOffset, arrowX)

    fun dismiss() {
        // Dismissing a hidden bubble does nothing.
        if (window.isShowing) {
            window.dismiss()
        }
    }

    class Builder {
        private var text: CharSequence? = null
        private var backgroundRes = 0
        private var textSize = 0
        private var maxWidth = 0
        private var minHeight = 0
        /**
         * Left, top, right and bottom, in the order setPadding takes them.
         */
        private val padding = IntArray(4)
        private var outsideTouchable = true
        private var focusable = false
        private var arrowRes = 0
        private var arrowMargin = 0
        /**
         * By default the arrow sits under the text at its start, and the bubble shows above the
         * anchor.
         */
        private var gravity = Gravity.START or Gravity.BOTTOM
        private var contentCallback: ContentCallback? = null
        private var width = 0
        private var showArrow = false
        private var offsetY = 0

        fun setText(text: CharSequence?) = apply { this.text = text }
        fun setBackgroundResource(res: Int) = apply { backgroundRes = res }
        /** In pixels. */
        fun setTextSize(px: Int) = apply { textSize = px }
        fun setMaxWidth(px: Int) = apply { maxWidth = px }
        fun setMinHeight(px: Int) = apply { minHeight = px }
        fun setPaddingLeft(px: Int) = apply { padding[0] = px }
        fun setPaddingTop(px: Int) = apply { padding[1] = px }
        fun setPaddingRight(px: Int) = apply { padding[2] = px }
        fun setPaddingBottom(px: Int) = apply { padding[3] = px }
        fun setOutsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }
        fun setFocusable(focusable: Boolean) = apply { this.focusable = focusable }
        fun setArrowResource(res: Int) = apply { arrowRes = res }
        fun setArrowMargin(px: Int) = apply { arrowMargin = px }
        fun setGravity(gravity: Int) = apply { this.gravity = gravity }
        fun setContentCallback(callback: ContentCallback?) = apply { contentCallback = callback }
        fun setWidth(px: Int) = apply { width = px }
        /** An arrow even without an arrow picture (the platform's down arrow). */
        fun setShowArrow(show: Boolean) = apply { showArrow = show }
        /**
         * Writes the same field as setArrowMargin, so whichever of the two is called last wins.
         */
        fun setArrowOffset(px: Int) = apply { arrowMargin = px }
        /** Added to the y offset given to show. */
        fun setOffsetY(px: Int) = apply { offsetY = px }

        fun build(context: Context): GuidePop {
            val textView = TextView(context)
            textView.text = text
            // The text is always opaque white, though the content callback can change it.
            textView.setTextColor(0xFFFFFFFF.toInt())
            if (textSize > 0) textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            if (maxWidth > 0) textView.maxWidth = maxWidth
            if (width > 0) textView.width = width
            // The platform arrow fills in only when no arrow picture was set.
            if (showArrow && arrowRes == 0) arrowRes = android.R.drawable.arrow_down_float
            if (minHeight > 0) textView.minHeight = minHeight
            textView.setPadding(padding[0], padding[1], padding[2], padding[3])
            if (backgroundRes != 0) textView.setBackgroundResource(backgroundRes)
            val box = LinearLayout(context)
            box.orientation = LinearLayout.VERTICAL
            box.addView(textView)
            var arrow: ImageView? = null
            if (arrowRes != 0) {
                arrow = ImageView(context)
                arrow.setImageResource(arrowRes)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Only the horizontal bits, relative ones included, pick which end of the box the
                // arrow sits at.
                params.gravity = gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
                params.marginStart = arrowMargin
                // The same margin on both sides insets the arrow by arrowMargin from whichever end
                // it sits at.
                params.marginEnd = arrowMargin
                // TOP puts the arrow first, above the text; any other vertical gravity appends it
                // below.
                if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP) box.addView(arrow, 0, params) else box.addView(arrow, params)
            }
            val window = PopupWindow(box, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable)
            window.isOutsideTouchable = outsideTouchable
            contentCallback?.onContentCreated(textView)
            // arrow is null when no arrow resource was set, and show then leaves the arrow alone.
            return GuidePop(window, gravity, arrow, offsetY)
        }
    }
}
