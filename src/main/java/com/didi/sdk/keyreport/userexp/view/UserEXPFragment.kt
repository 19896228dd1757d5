/*
 * Hosts a bottom-sheet panel for voting on and commenting about a reported event, and implements
 * BottomPopupWindowDialog so callers can drive it like a dialog. onCreate loads the arguments into
 * UserEXPViewModel and subscribes to its LiveData. onViewCreated copies the city and order ids
 * from the activity-scoped CommonViewModel, wires touch and back-key handling, then calls init,
 * which binds UserEXPContainer, QuickUpdateView and the vote view and applies the day/night theme.
 * Observer callbacks forward vote detail, entries, config and visibility changes to the container,
 * and every close path ends in dismissDialog. isFragmentOpen is set in onCreate and cleared only
 * in onDetach.
 */
package com.didi.sdk.keyreport.userexp.view

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.tools.CommonUtil
import com.didi.sdk.keyreport.tools.Tracker
import com.didi.sdk.keyreport.ui.widge.UglyToast
import com.didi.sdk.keyreport.ui.widge.VoteViewHelper
import com.didi.sdk.keyreport.ui.widge.VoteViewLayout
import com.didi.sdk.keyreport.ui.widge.VoteViewLottieLayout
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupWindowDialog
import com.didi.sdk.keyreport.ui.widge.popupdialog.EventDialogState
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentEntry
import com.didi.sdk.keyreport.userexp.viewmodel.CommonViewModel
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel
import com.didi.sdk.keyreport.userexp.widget.QuickUpdateView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pe0.Logger
import rq.EventVoteParams

class UserEXPFragment : Fragment(), BottomPopupWindowDialog {
    /**
     * Scoped to this fragment, so each fragment instance gets its own UserEXPViewModel.
     */
    private val viewModel: UserEXPViewModel by lazy { ViewModelProviders.of(this).get(UserEXPViewModel::class.java) }
    /**
     * Scoped to the hosting activity, so its state is shared with anything else in that activity;
     * the cast requires the fragment to be attached to a FragmentActivity on first access.
     */
    private val commonViewModel: CommonViewModel by lazy { ViewModelProviders.of(activity as FragmentActivity).get(CommonViewModel::class.java) }

    /**
     * Stays null until init looks it up, which is why most uses go through ?.
     */
    private var mPanelContainer: UserEXPContainer? = null
    /**
     * True from onCreate until onDetach. isShowing returns it, and dismissDialog and the
     * pause/resume hooks check it.
     */
    private var isFragmentOpen = false
    /**
     * Starts as an empty string; onGroupIdChanged overwrites it, possibly with null.
     */
    var groupId: String? = ""
    private var quickUpdateView: QuickUpdateView? = null


    companion object {

        const val TAG = "ONE_KEY_REPORT_BAMAI_DolphinBPWD_NEW"

        /**
         * 创建 UserEXPFragment，bundle 非空时作为 arguments
         */
        fun newInstance(bundle: Bundle?): UserEXPFragment {
            val fragment = UserEXPFragment()
            if (bundle != null) {
                // Writes the name into the caller's own bundle. With a null bundle no arguments
                // are set, and loadParams later receives null.
                bundle.putString("PARAM_KEY_FRAGMENT_NAME", javaClass.simpleName)
                fragment.arguments = bundle
            }

            return fragment
        }

    }


    /**
     * 注册返回键点击事件
     */
    fun registerKeyListener() {
        // The root view must be focusable in touch mode to hold focus and receive key events.
        // Before the view exists, all three calls do nothing.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener(createKeyListener())
    }

    fun updatePanelPeekHeight() {
        // Returns early before init has bound the container; after that, the view!! below requires
        // the view to still exist.
        if (mPanelContainer == null) return
        val voteView = view!!.findViewById<VoteViewLayout>(R.id.report_vote_layout)
        mPanelContainer!!.setPanelPeekHeight(voteView)
    }


    fun setCommitLayoutVisibility(visibility: Int) {
        // fl_commit_layout is touched only when the loaded params enable quick comments.
        if (!isQuickCommentSupported()) return
        view!!.findViewById<FrameLayout>(R.id.fl_commit_layout).visibility = visibility
    }


    override fun onHide() {
        mPanelContainer?.onHide()
    }

    override fun isAutoShow(): Boolean {
        // Reports false while no params are loaded.
        return viewModel.getEventVoteParams()?.isAutoShow ?:false
    }

    override fun isShowing(): Boolean {
        return isFragmentOpen
    }

    override fun setupDialog(
        params: EventVoteParams?,
        fullscreen: Boolean,
        isHideNavigation: Boolean,
        showType: Int,
        extendData: BottomPopupWindowDialog.ExtendData?
    ) {
        mPanelContainer?.setupPanel(
            params, fullscreen, isHideNavigation, showType,
            extendData, view?.findViewById<VoteViewLayout>(R.id.report_vote_layout)
        )
    }

    override fun getDialogConfig(): BottomPopupWindowDialog.DialogConfig? {
        return viewModel.getDialogConfig()
    }

    override fun dismissDialog(isAnimate: Boolean) {
        // The global flag and the container reset run on every call, even when the fragment is no
        // longer open; the remaining steps need isFragmentOpen and loaded params.
        EventDialogState.sEventDialogShow = false
        mPanelContainer?.resetState()
        if (!isFragmentOpen) return

        val params = viewModel.getEventVoteParams() ?: return
        // With a destroyed activity, both popping and tracking are skipped, but the close listener
        // below is still told the event id.
        if (!CommonUtil.isActivityDestroyed(activity)) {
            dismissFragment()
            // Tracks omageAttrs only when the view model says the dismissal has not already been
            // tracked.
            if (!viewModel.isTrackedOnDismiss()) {
                Tracker.trackOmega(params.omageAttrs)
            }
        }

        val closeListener = viewModel.getCloseListener()
        closeListener?.onDismiss(params.eventId)
    }



    /**
     * Observers use the fragment as lifecycle owner and are registered in onCreate. They are
     * delivered only once the fragment is started, which is after onViewCreated, so the view!!
     * calls in the callbacks find a view.
     */
    private fun initObservers() {
        observeCloseSource()
        observeVoteDetail()
        observeExpEntries()
        observeConfig()
        observeGroupId()
        observeVoteVisibility()
    }

    private fun observeCloseSource() {
        viewModel.getCloseSource().observe(this) { onCloseSource(it) }
    }

    private fun observeVoteDetail() {
        viewModel.getVoteDetail().observe(this) { onVoteDetailChanged(it) }
    }

    private fun observeVoteVisibility() {
        viewModel.getVoteVisibility().observe(this) { onVoteVisibilityChanged(it) }
    }

    private fun observeExpEntries() {
        viewModel.getExpEntry().observe(this) { onExpEntryChanged(it) }
    }

    private fun observeConfig() {
        viewModel.getConfig().observe(this) { onConfigChanged(it) }
    }

    private fun observeGroupId() {
        viewModel.getGroupId().observe(this) { onGroupIdChanged(it) }
    }

    /**
     * Relies on the fragment's view being set, as it is during onViewCreated. The container is
     * bound first because setupDialog at the end forwards into it, and the vote helper is bound
     * before loadVoteData.
     */
    fun init(root: View) {
        mPanelContainer = root.findViewById(R.id.user_participation_container)
        mPanelContainer?.bindViews(
            viewModel, view!!.findViewById(R.id.title_bar),
            view!!.findViewById(R.id.fl_commit_layout)
        )
        quickUpdateView = QuickUpdateView(activity)
        quickUpdateView?.setOnItemClickListener(object : QuickUpdateView.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                onCommitItemClick(view, position)
            }
        })

        viewModel.bindVoteView(
            VoteViewHelper(
                root,
                view?.findViewById<VoteViewLayout>(R.id.report_vote_layout),
                view?.findViewById<VoteViewLottieLayout>(R.id.report_vote_lottie_layout)
            )
        )
        viewModel.loadVoteData()
        val fixInfo = viewModel.getFixInfo()
        // Without fixInfo no theme is applied, and the layout keeps its inflated colours.
        if (fixInfo != null) {
            view!!.findViewById<VoteViewLayout>(R.id.report_vote_layout).setNightMode(fixInfo.isNightMode())
            applyDayNightTheme(fixInfo.isNightMode())
            mPanelContainer?.refreshCommitState()
            CommonUtil.setStatusBarNightMode(fixInfo.isNightMode())
        }

        Logger.i(
            TAG,
            "params of BottomPopupWindowDialog : eventVoteParams: %s,fixInfo:%s",
            viewModel.getEventVoteParams().toString(), viewModel.getFixInfo().toString()
        )
        // Feeds the view-model values into setupDialog, which passes them and the vote layout to
        // the container.
        setupDialog(
            viewModel.getEventVoteParams(),
            viewModel.isFullscreen(),
            viewModel.isHideNavigation(),
            viewModel.getShowType(),
            viewModel.getExtendData()
        )

        // The commit button gets a click handler only when quick comments are supported, matching
        // the other isQuickCommentSupported guards.
        if (isQuickCommentSupported()) {
            view!!.findViewById<FrameLayout>(R.id.fl_commit_layout).setOnClickListener {
                onCommitClick(it)
            }
        }

        view!!.findViewById<ImageView>(R.id.iv_user_exp_back).setOnClickListener { onBackClick(it) }
    }

    /**
     * GONE hides the auto-close button and the barrage. Any other value, including VISIBLE,
     * INVISIBLE or null, collapses the panel and may show both controls.
     */
    private fun onVoteVisibilityChanged(visibility: Int?) {
        if (visibility == View.GONE) {
            mPanelContainer?.setAutoCloseBtnVisibility(View.INVISIBLE)
            mPanelContainer?.setBarrageViewVisibility(View.GONE)
        } else {
            // Posted, so the collapse runs after the current message and layout pass rather than
            // inside the observer callback.
            mPanelContainer?.post { hidePanel() }

            val params = viewModel.getEventVoteParams()
            if (params != null && params.isAutoClose) {
                mPanelContainer?.setAutoCloseBtnVisibility(View.VISIBLE)
            }

            val expEntry = viewModel.getExpEntry().value
            // The barrage is shown only when the current entry has a non-empty barrageList; a null
            // entry leaves it as it was.
            if (expEntry != null && !expEntry.barrageList.isNullOrEmpty()) {
                mPanelContainer?.setBarrageViewVisibility(View.VISIBLE)
            }
        }
        // The vote layout mirrors the incoming visibility only while a vote detail exists;
        // visibility!! assumes a non-null value here.
        if (viewModel.getVoteDetail().value != null) {
            view!!.findViewById<VoteViewLayout>(R.id.report_vote_layout).visibility = visibility!!
        }
    }

    private fun hidePanel() {
        mPanelContainer?.collapse()
    }

    private fun onCloseSource(closeSource: String) {
        closeDialog(closeSource)
    }

    /**
     * Looks up the quick-comment list by the normalized event type. When the lookup gives null or
     * "", the default config's title is used; otherwise the incoming config's title is used. The
     * found list is passed on either way.
     */
    private fun onConfigChanged(config: ExpCommentConfig?) {
        if (config == null) return
        var quickList: String? = null
        if (quickUpdateView != null) {
            quickList = quickUpdateView?.findQuickComment(
                CommonUtil.normalize(viewModel.getEventVoteParams()?.type.toString()))
        }
        if (TextUtils.isEmpty(quickList)) {
            quickUpdateView?.setQuickComment(viewModel.getDefaultConfig().title, quickList)
        } else {
            quickUpdateView?.setQuickComment(config.title, quickList)
        }

    }

    /**
     * A null entry clears the container; otherwise the entry and its barrage list are shown
     * together.
     */
    private fun onExpEntryChanged(entry: ExpCommentEntry?) {
        if (entry == null) {
            mPanelContainer?.clearEntries()
        } else {
            mPanelContainer?.showEntry(entry, entry.barrageList)
        }
    }

    private fun onGroupIdChanged(groupId: String?) {
        this.groupId = groupId
    }


    /**
     * 关闭弹层的统一处理
     * @param closeSource 弹层关闭来源
     */
    fun closeDialog(closeSource: String) {
        // closeSource is only logged; every source dismisses the same way, with isAnimate true.
        Logger.i("ONE_KEY_REPORT_BAMAI", "close dialog by $closeSource")

        dismissDialog(true)
    }

    /**
     * A null detail hides both the panel's detail and the vote layout. A new detail recomputes the
     * peek height from the vote layout.
     */
    private fun onVoteDetailChanged(eventVoteDetail: EventVoteDetail?) {
        if (eventVoteDetail == null) {
            mPanelContainer?.hideVoteDetail()
            view!!.findViewById<VoteViewLayout>(R.id.report_vote_layout).visibility = View.GONE
        } else {
            mPanelContainer?.showVoteDetail(eventVoteDetail)
            updatePanelPeekHeight()
        }
    }

    /**
     * Stores the tapped item's text as the selected type, or "" if the item is not a TextView.
     * Both animations are hidden first so that at most one plays.
     */
    private fun onCommitItemClick(view: View?, position: Int) {
        var itemText = ""
        if (view is TextView) {
            itemText = view.text.toString()
        }
        viewModel.setSelectedType(itemText)
        quickUpdateView?.dismiss()
        val itemType = view?.getTag(R.id.fl_item_type) as String
        this.view!!.findViewById<LottieAnimationView>(R.id.fl_commit_update_lav).visibility = View.INVISIBLE
        this.view!!.findViewById<LottieAnimationView>(R.id.fl_commit_boast_lav).visibility = View.INVISIBLE
        // "help" plays nothing, "boast" plays the boast animation, and any other tag plays the
        // update animation.
        when(itemType) {
            "help" -> {
            }
            "boast" -> {
                this.view!!.findViewById<LottieAnimationView>(R.id.fl_commit_boast_lav).visibility = View.VISIBLE
                this.view!!.findViewById<LottieAnimationView>(R.id.fl_commit_boast_lav).playAnimation()
            }
            else -> {
                this.view!!.findViewById<LottieAnimationView>(R.id.fl_commit_update_lav).visibility = View.VISIBLE
                this.view!!.findViewById<LottieAnimationView>(R.id.fl_commit_update_lav).playAnimation()
            }
        }
    }

    private fun onCommitClick(view: View) {

        val viewModel = viewModel

        // With no extend data or speed listener the speed defaults to -1, so the list opens. The
        // check is strict: 25 blocks, 20 does not.
        val updateSpeed = viewModel.getExtendData()?.updateSpeedListener?.getSpeed()?:-1
        if (updateSpeed > 20) {
            // Shows a toast and returns, so the quick-comment list stays closed and nothing is
            // tracked.
            UglyToast.show(context, "当前车速较快，请勿分心驾驶", true)
            return
        }

        quickUpdateView?.show()
        val trackParams = viewModel.getTrackParams()
        // Adds function_type "3" to the map returned by getTrackParams before sending it.
        trackParams["function_type"] = "3"
        Tracker.track(trackParams)

    }

    private fun onBackClick(view: View) {
        // Posted, so the collapse runs after the current click dispatch finishes.
        view.post {
            collapseAndHide()
        }
    }



    /**
     * Attached only when the params request close-on-touch-outside. The dialog closes on
     * ACTION_DOWN only, but true is returned for every action, so the root view consumes all
     * touches that reach it.
     */
    private fun onTouchOutside(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            closeDialog("onTouch")
        }
        view.performClick()
        return true // 消费掉事件
    }



    private fun applyDayNightTheme(isNightMode: Boolean) {
        // The title is made bold in both modes; only the colours and drawables differ by mode.
        view!!.findViewById<TextView>(R.id.tv_user_exp_title).paint.isFakeBoldText = true
        if (isNightMode) {
            // setCommitLayoutColor itself skips the commit layout when quick comments are
            // unsupported.
            setCommitLayoutColor(Color.parseColor("#091421"))
            view!!.findViewById<View>(R.id.line_user_exp_line).setBackgroundColor(Color.parseColor("#0D1C2E"))
            view!!.findViewById<TextView>(R.id.tv_commit_tv)
                .setBackgroundResource(R.drawable.report_exp_quick_update_btn_shape_night)
            view!!.findViewById<VoteViewLayout>(R.id.report_vote_layout)
                .setBackgroundColor(Color.parseColor("#091421"))
            view?.findViewById<RelativeLayout>(R.id.title_bar)
                ?.setBackgroundResource(R.drawable.driver_report_use_exp_title_bar_bg_night)
            view?.findViewById<TextView>(R.id.tv_user_exp_title)
                ?.setTextColor(Color.parseColor("#AEB6BE"))
            view?.findViewById<ImageView>(R.id.iv_user_exp_back)
                ?.setImageResource(R.drawable.report_user_exp_back_night)
        } else {
            setCommitLayoutColor(Color.WHITE)
            view!!.findViewById<View>(R.id.line_user_exp_line).setBackgroundColor(Color.parseColor("#EBEBEB"))
            view!!.findViewById<TextView>(R.id.tv_commit_tv)
                .setBackgroundResource(R.drawable.report_exp_quick_update_btn_shape)
            view!!.findViewById<VoteViewLayout>(R.id.report_vote_layout)
                .setBackgroundColor(Color.WHITE)
            view?.findViewById<RelativeLayout>(R.id.title_bar)
                ?.setBackgroundResource(R.drawable.driver_report_use_exp_title_bar_bg)
            view?.findViewById<TextView>(R.id.tv_user_exp_title)
                ?.setTextColor(Color.parseColor("#333333"))
            view?.findViewById<ImageView>(R.id.iv_user_exp_back)
                ?.setImageResource(R.drawable.report_user_exp_back)
        }

        // The container is switched last, after the fragment's own views.
        mPanelContainer?.setDayNightMode(isNightMode)
    }

    /**
     * Leaves the fragment open and isFragmentOpen unchanged. Recording STATE_COLLAPSED lets
     * onResume and the back-key listener see the panel as collapsed.
     */
    private fun collapseAndHide() {

        /**
         * 回退按钮只是收起(并把缓存状态置成收起状态)
         */

        quickUpdateView?.dismiss()
        mPanelContainer?.collapse()
        viewModel.setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Params are loaded before the observers subscribe; both happen before super.onCreate.
        isFragmentOpen = true
        viewModel.loadParams(arguments)
        initObservers()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.report_fragment_user_exp, container, false)
    }

    fun dismissFragment() {
        // The vote layout is hidden whether or not the pop happens.
        view!!.findViewById<VoteViewLayout>(R.id.report_vote_layout).visibility = View.GONE
        // The fragment manager rejects popping after the state has been saved, so in that case
        // only the views are hidden.
        if (!isStateSaved) {
            activity?.supportFragmentManager?.popBackStack()
        }
        quickUpdateView?.dismiss()
    }

    override fun onDestroy() {
        // The quick-comment popup is dismissed before teardown. The activity-scoped
        // CommonViewModel is also told to clean up when this fragment is destroyed.
        quickUpdateView?.dismiss()

        super.onDestroy()
        viewModel.onDestroy()
        commonViewModel.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        isFragmentOpen = false
    }

    override fun onPause() {
        // Pausing and resuming the panel happen only while the fragment counts as open.
        if (isShowing()) {
            mPanelContainer?.pausePanel()
        }

        super.onPause()
    }

    override fun onResume() {
        if (isShowing()) {
            mPanelContainer?.resumePanel()
        }
        // Any open quick-comment list is closed on every resume.
        quickUpdateView?.dismiss()
        val behavior = viewModel.getBehavior()
        // A null behavior takes the else branch, so the sheet is refreshed rather than expanded.
        if (behavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            viewModel.expandSheet()
            Logger.i(TAG, "onResume BottomSheetBehavior.STATE_EXPANDED")
        } else {
            // 事件没有展开的情况下，需要显示原图标
            if (mPanelContainer != null && !mPanelContainer!!.isPanelVisible)
                view!!.findViewById<VoteViewLayout>(R.id.report_vote_layout).visibility = View.VISIBLE
            viewModel.refreshSheet()
            Logger.i(TAG, "onResume BottomSheetBehavior.STATE_COLLAPSED")
        }
        super.onResume()
    }

    /**
     * The key listener is registered first. The city and order ids are copied before init runs
     * loadVoteData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 注册返回键监听
        registerKeyListener()
        val commonViewModel = commonViewModel
        viewModel.setCityId(commonViewModel.getCityId())
        viewModel.setOrderId(commonViewModel.getOrderId())
        // 添加触摸外部关闭处理
        viewModel.getEventVoteParams()?.let {
            if (it.isCloseTouchOutside) {
                view.setOnTouchListener { view, event ->
                    onTouchOutside(view, event)
                }
            }
        }

        init(view)
    }

    private fun isQuickCommentSupported(): Boolean {
        // Reports false while no params are loaded; the commit-layout helpers rely on this guard.
        return viewModel.getEventVoteParams()?.isSupportQuickComment ?: false
    }

    fun setCommitLayoutColor(color:Int) {
        if (isQuickCommentSupported()) {
            view!!.findViewById<FrameLayout>(R.id.fl_commit_layout).setBackgroundColor(color)
        }
    }

    /**
     * Reacts only to the back key's ACTION_UP. Every other key or action returns false and is left
     * to other handlers.
     */
    private fun createKeyListener(): View.OnKeyListener = object : View.OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            Logger.i(
                TAG,
                "getOnKeyListener onKey() keyCode=$keyCode,event=$event"
            )
            if (keyCode != KeyEvent.KEYCODE_BACK || event?.action != KeyEvent.ACTION_UP) return false

            val behavior = viewModel.getBehavior()
            // An expanded sheet is collapsed and the event consumed, so the first back press
            // collapses and a later one dismisses.
            if (behavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                Logger.i(TAG, "resetStatue BottomSheetBehavior.STATE_COLLAPSED")
                viewModel.setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
                mPanelContainer?.collapse()
                quickUpdateView?.dismiss()
                return true
            }

            // Returns false after dismissing, so the back event keeps propagating to the activity.
            dismissDialog(true)
            return false
        }
    }

}
