/*
 * A vertical panel whose behaviour runs through its UserEXPViewModel. bindViews must come first,
 * since it attaches the comment and close views and stores the model that collapse and
 * setPanelPeekHeight write sheet state into; before it, those calls do nothing. setupPanel then
 * stores the vote parameters, shows the panel and takes the vote entry's height as the collapsed
 * height. Afterwards callers drive comments, visibility, colors and pause state through the other
 * methods, and the auto-close button ends the pop-up through the model.
 */
package com.didi.sdk.keyreport.userexp.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.tools.Tracker
import com.didi.sdk.keyreport.ui.widge.VoteViewLayout
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupWindowDialog
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didi.sdk.keyreport.userexp.entry.ExpCommentEntry
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import rq.EventVoteParams

/**
 * The panel of the user-experience pop-up: the title bar and commit bar of the layout, the
 * comment lines of the event and an auto-close button, collapsed to the vote entry's height.
 */
class UserEXPContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var viewModel: UserEXPViewModel? = null
    private var commitLayout: View? = null
    private var params: EventVoteParams? = null
    /**
     * Both views are made here but attached only in bindViews, where they go after any children
     * the container already has.
     */
    private val barrageView = TextView(context)
    private val autoCloseButton = TextView(context)
    /**
     * The vote entry's height at the time of setPanelPeekHeight; 0 if the entry has not been laid
     * out yet.
     */
    var peekHeight = 0
        private set
    var isPaused = false
        private set
    val isPanelVisible: Boolean
        get() = visibility == View.VISIBLE

    init {
        orientation = VERTICAL
        barrageView.visibility = View.GONE
        autoCloseButton.gravity = Gravity.CENTER
        autoCloseButton.text = context.getString(R.string.report_user_exp_close)
        // INVISIBLE keeps the button's space in the layout, while the comment view starts GONE and
        // takes none.
        autoCloseButton.visibility = View.INVISIBLE
    }

    fun bindViews(viewModel: UserEXPViewModel, titleBar: View?, commitLayout: View?) {
        this.viewModel = viewModel
        this.commitLayout = commitLayout
        // The parent checks let bindViews run more than once without adding a view twice, which
        // addView would reject; the click listener is replaced each time.
        if (barrageView.parent == null) addView(barrageView)
        if (autoCloseButton.parent == null) addView(autoCloseButton)
        autoCloseButton.setOnClickListener {
            // The close is tracked here with the parameters' omageAttrs, and close is then told it
            // was tracked, so the dismissal is not tracked a second time. With no parameters
            // nothing is tracked, but the close still happens.
            params?.let { Tracker.trackOmega(it.omageAttrs) }
            viewModel.close("auto_close", true)
        }
    }

    fun setPanelPeekHeight(voteView: VoteViewLayout) {
        peekHeight = voteView.height
        // Stored in the model's SheetBehavior so the height outlives this view; does nothing
        // before bindViews.
        viewModel?.getBehavior()?.peekHeight = peekHeight
    }

    fun setupPanel(
        params: EventVoteParams?, fullscreen: Boolean, isHideNavigation: Boolean, showType: Int,
        extendData: BottomPopupWindowDialog.ExtendData?, voteView: VoteViewLayout?
    ) {
        // Parameters are stored before refreshCommitState, which reads them to decide whether the
        // commit bar shows.
        this.params = params
        visibility = View.VISIBLE
        refreshCommitState()
        voteView?.let { setPanelPeekHeight(it) }
    }

    fun refreshCommitState() {
        // Only an explicit true shows the commit bar; null parameters or false hide it.
        commitLayout?.visibility = if (params?.isSupportQuickComment == true) View.VISIBLE else View.GONE
    }

    fun onHide() {
        visibility = View.GONE
    }

    fun resetState() {
        collapse()
        clearEntries()
    }

    fun collapse() {
        viewModel?.setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    fun setAutoCloseBtnVisibility(visibility: Int) {
        autoCloseButton.visibility = visibility
    }

    fun setBarrageViewVisibility(visibility: Int) {
        barrageView.visibility = visibility
    }

    fun clearEntries() {
        barrageView.text = ""
        barrageView.visibility = View.GONE
    }

    fun showEntry(entry: ExpCommentEntry, barrageList: List<String>?) {
        // Example: ["A", "B"] shows the two lines A and B. Null or empty clears the text and hides
        // the view.
        barrageView.text = barrageList?.joinToString("\n") ?: ""
        barrageView.visibility = if (barrageList.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun showVoteDetail(detail: EventVoteDetail) {
        visibility = View.VISIBLE
    }

    fun hideVoteDetail() {
        // Hiding the detail only collapses the sheet; the panel stays visible.
        collapse()
    }

    fun setDayNightMode(nightMode: Boolean) {
        // The same night color as VoteViewLayout, so the panel and the vote entry match.
        setBackgroundColor(if (nightMode) Color.parseColor("#091421") else Color.WHITE)
        val text = if (nightMode) Color.parseColor("#AEB6BE") else Color.parseColor("#333333")
        barrageView.setTextColor(text)
        autoCloseButton.setTextColor(text)
    }

    /**
     * Pause clears the comment view's selected state and resume sets it; isPaused tells which of
     * the two ran last.
     */
    fun pausePanel() {
        isPaused = true
        barrageView.isSelected = false
    }

    fun resumePanel() {
        isPaused = false
        barrageView.isSelected = true
    }
}
