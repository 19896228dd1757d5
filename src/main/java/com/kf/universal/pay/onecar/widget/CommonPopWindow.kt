/*
 * Base for popups anchored below a view: subclasses supply the layout, offsets, outside-touch rule
 * and text formatting, and one inflated view is reused by every PopupWindow that showPopup
 * creates.
 */
package com.kf.universal.pay.onecar.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.kf.universal.pay.onecar.R

abstract class CommonPopWindow(val context: Context) {
    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun getXOffset(anchor: View): Int
    abstract fun getYOffset(anchor: View): Int
    abstract fun isOutsideTouchable(): Boolean

    protected var mCloseListener: (() -> Unit)? = null
    protected var mPopupWindow: PopupWindow? = null

    @SuppressLint("InflateParams")
    val mView: View = LayoutInflater.from(context).inflate(getLayoutId(), null)

    abstract fun formatTipsText(text: String): CharSequence

    fun setCloseAction(listener: () -> Unit) {
        mCloseListener = listener
    }

    fun setViewVisible(visible: Boolean) {
        mView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The layout from getLayoutId must contain a TextView with the id pay_tips_text, and the text
     * passes through formatTipsText before it is shown.
     */
    fun setTipsText(text: String) {
        mView.findViewById<TextView>(R.id.pay_tips_text).apply {
            this.text = formatTipsText(text)
        }
    }

    fun showPopup(anchor: View): PopupWindow {
        // A popup that is already showing is returned as it is, without being moved; otherwise a
        // new window wraps mView and replaces the stored reference.
        return mPopupWindow.takeIf { it?.isShowing == true } ?: PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setBackgroundDrawable(ColorDrawable())
            isOutsideTouchable = this@CommonPopWindow.isOutsideTouchable()
            isTouchable = true
            isFocusable = false
            showAsDropDown(anchor, getXOffset(anchor), getYOffset(anchor))
        }.also { mPopupWindow = it }
    }

    /**
     * Unlike dismissIfShowing, this keeps the stored reference.
     */
    fun dismiss() {
        mPopupWindow?.dismiss()
    }

    fun dismissIfShowing() {
        mPopupWindow?.takeIf { it.isShowing }?.run {
            dismiss()
            mPopupWindow = null
        }
    }
}
