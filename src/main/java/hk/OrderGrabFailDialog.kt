/*
 * A bottom-style dialog built on HHDialogFragment that edits its DialogInfo before the parent
 * constructor sees it: the header is hidden, title and content are centered, and each button of
 * type 2 gets a countdown of 6 and closes only when that countdown finishes. The overridden title
 * and content hooks let super build the views first, then set text size and line height.
 * setupButton keeps the type-2 button and stores its original label in the tag. updateCountDown
 * rebuilds that button's text from the tag on each tick, so it shows nothing until setupButton has
 * run.
 */
package hk

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableString
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo
import com.didi.sdk.business.api.appConfig
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.dimenToPx
import com.didi.sdk.tools.utils.TextUtil

// 在调用父类构造之前调整对话框配置
class OrderGrabFailDialog(dialogInfo: DialogInfo = DialogInfo()) : HHDialogFragment(dialogInfo.apply {
    showHeader = 0
    titleGravity = Gravity.CENTER_HORIZONTAL
    contentGravity = Gravity.CENTER_HORIZONTAL
    /**
     * A null button list skips this loop, so no countdown is configured.
     */
    button?.let {
        it.forEachIndexed { index, buttoninfo ->
            val buttonInfo = buttoninfo as DialogButtonInfo
            if (buttonInfo.type == 2) {
                buttonInfo.btnCountDown = 6
                buttonInfo.onlyCloseForCountDownFinish = true
            }
        }
    }
}) {

    // Set only in setupButton; if there are several type-2 buttons, the last one set up wins.
    // While it is null, updateCountDown does nothing.
    private var mCancelBtn: TextView? = null

    override fun setContentLayout(content: String?, highlightColor: String?, contentGravity: Int, contentMaxLineCount: Int, titleViewShown: Boolean): Boolean {
        // Super runs first so the content view exists before it is restyled; its result is
        // returned unchanged.
        val result = super.setContentLayout(content, highlightColor, contentGravity, contentMaxLineCount, titleViewShown)
        contentTextView()?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimensionPixelSize(R.dimen._14_dp).toFloat())
            // setLineHeight needs API 28; older versions get extra line spacing instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                it.setLineHeight(it.resources.getDimensionPixelSize(R.dimen._20_dp))
            } else {
                it.setLineSpacing(it.resources.getDimensionPixelSize(R.dimen._3_dp).toFloat(), 1f)
            }
            (it.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
                lp.topMargin = it.resources.getDimensionPixelSize(R.dimen._8_dp)
                // Changing fields on the existing params object is not applied until a new layout
                // pass is requested.
                it.requestLayout()
            }
        }
        return result
    }

    override fun setTitleLayout(title: String?, highlightColor: String?, titleGravity: Int): Boolean {
        val result = super.setTitleLayout(title, highlightColor, titleGravity)
        titleTextView()?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimensionPixelSize(R.dimen._18_dp).toFloat())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                it.setLineHeight(it.resources.getDimensionPixelSize(R.dimen._25_dp))
            } else {
                it.setLineSpacing(it.resources.getDimensionPixelSize(R.dimen._3_dp).toFloat(), 1f)
            }
        }
        return result
    }

    override fun updateCountDown(timeLeftInSecond: Int) {
        mCancelBtn?.let {
            it.setLineSpacing(dimenToPx(R.dimen._2_dp).toFloat(), 1f)
            // The tag holds the untouched label, so repeated ticks never stack countdown text onto
            // earlier text.
            val cancelText = it.tag as String
            val t = it.resources.getString(R.string.hh_orderselector_auto_dismiss_in_few_seconds, timeLeftInSecond.toString())
            // For a label "Cancel" and 5 seconds left, the text becomes "Cancel" on the first line
            // and the formatted countdown string containing 5 on the second.
            val spannableString = SpannableString("$cancelText\n$t")
            TextUtil.setSpanStyle(spannableString, cancelText)
            TextUtil.setSpanTextSize(spannableString, t, dimenToPx(R.dimen._12sp))
            it.text = spannableString
        }
    }

    override fun setupButton(button: TextView, buttonInfo: DialogButtonInfo) {
        super.setupButton(button, buttonInfo)
        if (buttonInfo.type == 2) {
            // The label is saved before any countdown overwrites the button text.
            button.tag = button.text
            mCancelBtn = button
            // The extra height and two lines leave room for the label plus the countdown line.
            button.layoutParams.height = button.resources.getDimensionPixelSize(R.dimen._60_dp)
            button.isSingleLine = false
            button.maxLines = 2
            button.setTypeface(null, Typeface.NORMAL)
            // Posting defers rounding until after layout, when measuredHeight is no longer 0.
            button.post {
                applyRoundCorners(button)
            }
        }
    }

    companion object {
        // 背景为GradientDrawable时，将圆角半径设为按钮高度的一半
        private fun applyRoundCorners(button: TextView) {
            val drawable = button.background
            if (drawable is GradientDrawable) {
                // Rounding is skipped when the app config reports a custom dialog style.
                if (!appConfig().isCustomDialogStyle()) {
                    // Shifting right by one halves the height: 120 px gives a 60 px radius, which
                    // makes a pill shape.
                    drawable.cornerRadius = button.measuredHeight.shr(1).toFloat()
                    button.background = drawable
                }
            }
        }
    }

}
