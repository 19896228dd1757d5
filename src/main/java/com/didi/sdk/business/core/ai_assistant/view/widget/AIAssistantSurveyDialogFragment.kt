/*
 * Shows a survey in a dialog and reports the user's choice to the parent fragment. newInstance
 * stores an AiSurveyData in the arguments, and onCreateDialog reads it back and binds the title,
 * up to three options and an exit button into an inflated layout. Option and exit clicks report
 * their choice, while the close button, back and touch-outside report onSurveyDismissed through
 * onCancel or onDismiss. The shared flag shouldTrackDismissClose is cleared before any explicit
 * report or by dismissSilently, so the dismiss callbacks that follow add no second report.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.didi.sdk.business.core.ai_assistant.R
import com.didi.sdk.business.core.ai_assistant.model.AiSurveyData
import com.didi.sdk.business.core.ai_assistant.model.AiSurveyOption
import com.didi.sdk.business.core.ai_assistant.view.AiSurveyStyle
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.ktx.dimenToPx
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

class AIAssistantSurveyDialogFragment : DialogFragment() {

    /**
     * Only the parent fragment is asked for this interface; if it does not implement it, clicks
     * still close the dialog but nothing is reported.
     */
    interface SurveyListener {
        fun onOptionSelected(option: AiSurveyOption)
        fun onExitSelected(closeText: String)
        fun onSurveyDismissed()
    }

    // Cleared once the outcome has been reported, so a plain close is only reported once.
    private var shouldTrackDismissClose = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = LayoutInflater.from(requireContext()).inflate(
            R.layout.hh_ai_assistant_view_survey_dialog,
            null,
            false
        ) as LinearLayout

        // getSurveyData falls back to an empty AiSurveyData when the argument is missing or of
        // another type, so binding must cope with null fields.
        bindContent(contentView, getSurveyData())

        return AlertDialog.Builder(requireContext())
            .setView(contentView)
            .create()
            .apply {
                // A touch outside cancels the dialog, which reaches onCancel and reports
                // onSurveyDismissed.
                setCanceledOnTouchOutside(true)
            }
    }

    override fun onStart() {
        super.onStart()
        // These run after super.onStart has shown the dialog. The window width is the screen minus
        // 30dp: on a 1080px screen at density 3 that is 1080 - 90 = 990px.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCancel(dialog: DialogInterface) {
        // A cancel is followed by onDismiss, so notifyCancelled runs twice, but the flag lets only
        // the first call report.
        notifyCancelled()
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        notifyCancelled()
        super.onDismiss(dialog)
    }

    private fun bindContent(contentView: LinearLayout, data: AiSurveyData) {
        val context = contentView.context
        val contentContainer: LinearLayout = contentView.findViewById(R.id.hh_ai_assistant_survey_content)
        val headerBg: View = contentView.findViewById(R.id.hh_ai_assistant_survey_header_bg)
        val closeBtn: NetImageView = contentView.findViewById(R.id.hh_ai_assistant_survey_close_btn)
        val titleText: KfTextView = contentView.findViewById(R.id.hh_ai_assistant_survey_title)
        val optionContainer: LinearLayout = contentView.findViewById(R.id.hh_ai_assistant_survey_options)
        val exitContainer: LinearLayout = contentView.findViewById(R.id.hh_ai_assistant_survey_exit_btn)
        val exitText: KfTextView = contentView.findViewById(R.id.hh_ai_assistant_survey_exit_text)

        val radius = dimenToPx(R.dimen._8_dp)
        contentContainer.background = AiSurveyStyle.topRoundedBackground(
            ContextCompat.getColor(context, R.color.color_white),
            radius
        )
        // The header fades from the header colour at 10% alpha down to white, with only its top
        // corners rounded.
        headerBg.background = createRoundedBackground(
            applyAlpha(AiSurveyStyle.headerColor(), 0.1f),
            ContextCompat.getColor(context, R.color.color_white),
            radius.toFloat()
        )

        // A blank title counts as missing and hides the title view.
        val title = data.title?.takeUnless { it.isBlank() }
        titleText.visibility = if (title == null) View.GONE else View.VISIBLE
        titleText.text = title.orEmpty()
        closeBtn.setOnClickListener { onCloseClick(it) }

        bindOptions(optionContainer, data)

        // The exit button is hidden when its label is blank, and the label is what onExitSelected
        // receives.
        val exitLabel = data.exitText?.takeUnless { it.isBlank() }
        exitContainer.visibility = if (exitLabel == null) View.GONE else View.VISIBLE
        exitText.text = exitLabel.orEmpty()
        exitContainer.setOnClickListener {
            onExitClick(exitLabel, it)
        }
    }

    private fun bindOptions(optionContainer: LinearLayout, data: AiSurveyData) {
        // An option is kept if its title or subtitle has text, then at most three are shown. With
        // five options where the second is blank, the first, third and fourth appear.
        val options = data.options.orEmpty()
            .filter { !it.title.isNullOrBlank() || !it.subtitle.isNullOrBlank() }
            .take(3)

        optionContainer.removeAllViews()
        if (options.isEmpty()) {
            optionContainer.visibility = View.GONE
            return
        }

        optionContainer.visibility = View.VISIBLE
        options.forEach { option ->
            val itemView = AIAssistantSurveyOptionItemView(optionContainer.context).apply {
                bind(option)
                setOnClickListener { onOptionClick(option, it) }
            }
            // Zero width with weight 1 makes the options share the row equally.
            optionContainer.addView(itemView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
    }

    private fun onCloseClick(view: View) {
        // A fast repeat click is ignored, so one tap cannot dismiss or report twice.
        if (ClickUtils.isFastClick()) return
        dismiss()
    }

    private fun onOptionClick(option: AiSurveyOption, view: View) {
        if (ClickUtils.isFastClick()) return
        // The flag is cleared before dismiss, because the onDismiss that follows would otherwise
        // also report onSurveyDismissed.
        shouldTrackDismissClose = false
        getListener()?.onOptionSelected(option)
        dismiss()
    }

    private fun onExitClick(closeText: String?, view: View) {
        if (ClickUtils.isFastClick()) return
        shouldTrackDismissClose = false
        getListener()?.onExitSelected(closeText.orEmpty())
        dismiss()
    }

    private fun getListener(): SurveyListener? = parentFragment as? SurveyListener

    private fun getSurveyData(): AiSurveyData {
        return arguments?.getSerializable(ARG_SURVEY_DATA) as? AiSurveyData
            ?: AiSurveyData()
    }

    private fun getDialogWidth(): Int {
        return resources.displayMetrics.widthPixels - dimenToPx(R.dimen._30_dp)
    }

    private fun applyAlpha(color: Int, alphaRatio: Float): Int {
        // The ratio is clamped to 0..1 and truncated, so 0.1f gives alpha 25 while the RGB
        // channels stay the same.
        val alpha = (alphaRatio.coerceIn(0f, 1f) * 255).toInt()
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * Closes without reporting anything, and allows state loss, so it can be called after the host
     * has saved its state.
     */
    fun dismissSilently() {
        shouldTrackDismissClose = false
        dismissAllowingStateLoss()
    }

    private fun notifyCancelled() {
        // Once any outcome has been reported, later cancel or dismiss callbacks stay silent.
        if (!shouldTrackDismissClose) {
            return
        }

        shouldTrackDismissClose = false
        getListener()?.onSurveyDismissed()
    }

    private fun createRoundedBackground(
        @ColorInt startColor: Int,
        @ColorInt endColor: Int,
        radiusPx: Float
    ): GradientDrawable {
        return GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(startColor, endColor)
        ).apply {
            // The radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the top corners are rounded.
            cornerRadii = floatArrayOf(
                radiusPx, radiusPx, radiusPx, radiusPx,
                0f, 0f, 0f, 0f
            )
        }
    }

    companion object {
        const val TAG = "AIAssistantSurveyDialog"
        private const val ARG_SURVEY_DATA = "survey_data"

        /**
         * The data is stored in the arguments via Serializable, so it can be read back when the
         * fragment is recreated.
         */
        fun newInstance(data: AiSurveyData): AIAssistantSurveyDialogFragment {
            return AIAssistantSurveyDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_SURVEY_DATA, data)
                }
            }
        }
    }
}
