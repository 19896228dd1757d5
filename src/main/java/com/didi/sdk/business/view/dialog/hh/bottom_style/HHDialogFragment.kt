package com.didi.sdk.business.view.dialog.hh.bottom_style

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo
import com.didi.sdk.tools.widgets.BarrageNetImageView
import com.didi.sdk.tools.widgets.KfTextView

/**
 * The host's bottom-style dialog built from a [DialogInfo]: header icon, title, content and a row
 * of buttons. A button with btnCountDown counts down each second through [updateCountDown] and
 * closes the dialog at the end.
 */
open class HHDialogFragment(protected val dialogInfo: DialogInfo = DialogInfo()) : DialogFragment() {

    /** Hears the button clicks (button type, scheme type, key). */
    var listener: DialogServiceProvider.OnDialogClickListener? = null

    private var titleView: TextView? = null
    private var iconView: ImageView? = null
    private var contentView: TextView? = null
    private var root: LinearLayout? = null
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (rotation, restored process), the dialog has lost its info and
        // its listener, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        root = layout
        if (dialogInfo.showHeader != 0) {
            iconView = createIconView(null, dialogInfo.iconRes)?.also { layout.addView(it) }
        }
        val titleShown = setupTitle(dialogInfo.title?.toString(), null, dialogInfo.titleGravity)
        setContentLayout(dialogInfo.content?.toString(), null, dialogInfo.contentGravity, Int.MAX_VALUE, titleShown)
        val buttons = LinearLayout(requireContext()).apply { orientation = LinearLayout.HORIZONTAL }
        layout.addView(buttons)
        var countDown = 0
        for (info in dialogInfo.buttons) {
            val button = TextView(requireContext())
            buttons.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            setupButton(button, info)
            if (info.btnCountDown > countDown) countDown = info.btnCountDown
        }
        if (countDown > 0) startCountDown(countDown)
        styleIconView()
        styleTitleView()
        return layout
    }

    private fun startCountDown(seconds: Int) {
        updateCountDown(seconds)
        timer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                updateCountDown(((millisUntilFinished + 999) / 1000).toInt())
            }

            override fun onFinish() {
                dismissAllowingStateLoss()
            }
        }.start()
    }

    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }

    /** The header image; a [BarrageNetImageView] so subclasses can draw on it. */
    open fun createIconView(iconImgUrl: String?, holderIconRes: Int): ImageView? {
        val view = BarrageNetImageView(requireContext())
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (holderIconRes != 0) view.setImageResource(holderIconRes)
        if (!iconImgUrl.isNullOrEmpty()) view.setImageUrl(iconImgUrl)
        return view
    }

    open fun setupTitle(title: String?, highlightColor: String?, titleGravity: Int): Boolean =
        setTitleLayout(title, highlightColor, titleGravity)

    /** Adds the title line; false when there is no title. */
    open fun setTitleLayout(title: String?, highlightColor: String?, titleGravity: Int): Boolean {
        if (TextUtils.isEmpty(title)) return false
        val view = KfTextView(requireContext())
        view.text = title
        view.gravity = titleGravity
        root?.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = titleGravity
        })
        titleView = view
        return true
    }

    /** Adds the content text; false when there is none. */
    open fun setContentLayout(content: String?, highlightColor: String?, contentGravity: Int, contentMaxLineCount: Int, titleViewShown: Boolean): Boolean {
        if (TextUtils.isEmpty(content)) return false
        val view = TextView(requireContext())
        view.text = content
        view.gravity = contentGravity
        view.maxLines = contentMaxLineCount
        root?.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        contentView = view
        return true
    }

    open fun getTitleView(): KfTextView? = titleView as? KfTextView

    open fun getIconView(): ImageView? = iconView

    /** Returns the header icon once the view is built; subclasses override it to restyle the icon (called at the end of onCreateView). */
    open fun styleIconView(): ImageView? = getIconView()

    /** Returns the title once the view is built; subclasses override it to restyle the title (called at the end of onCreateView). */
    open fun styleTitleView(): KfTextView? = getTitleView()

    fun titleTextView(): TextView? = titleView

    fun contentTextView(): TextView? = contentView

    /** Called each second of a button's countdown with the seconds left. */
    open fun updateCountDown(timeLeftInSecond: Int) {
    }

    /** Label, background and click of one button. */
    open fun setupButton(button: TextView, buttonInfo: DialogButtonInfo) {
        button.text = buttonInfo.text
        button.gravity = Gravity.CENTER
        button.isEnabled = buttonInfo.enabled
        button.background = GradientDrawable()
        button.setOnClickListener {
            listener?.onClick(buttonInfo.buttonType, buttonInfo.schemeType, buttonInfo.key)
            if (buttonInfo.dismissOnClick) dismissAllowingStateLoss()
        }
    }
}
