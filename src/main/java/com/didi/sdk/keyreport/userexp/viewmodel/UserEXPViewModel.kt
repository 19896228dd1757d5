/*
 * Holds everything the experience pop-up needs across view recreation. loadParams reads the host's
 * Bundle once: plain fields keep values the fragment only reads back, while entry, config and
 * group id go into LiveData for observers. loadVoteData later publishes the held vote detail to
 * observers and to the bound VoteViewHelper, and close publishes a source string that tells
 * observers to dismiss. Sheet state and peek height live in one SheetBehavior that the panel and
 * fragment share, and getTrackParams combines parameters, ids and the selected type for tracking.
 */
package com.didi.sdk.keyreport.userexp.viewmodel

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.keyreport.reportparameter.input.FixInfo
import com.didi.sdk.keyreport.ui.widge.VoteViewHelper
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupWindowDialog
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentEntry
import com.google.android.material.bottomsheet.BottomSheetBehavior
import rq.EventVoteParams

/**
 * State of the user-experience panel of a road event: the pop-up's arguments, the vote detail
 * and comments it shows, and the sheet state.
 */
class UserEXPViewModel : ViewModel() {
    private var params: EventVoteParams? = null
    private var fixInfo: FixInfo? = null
    private var fullscreen = false
    private var hideNavigation = false
    private var showType = 0
    /**
     * Held from loadParams until loadVoteData publishes it, so observers see the detail only when
     * the host asks.
     */
    private var pendingDetail: EventVoteDetail? = null
    private var extendData: BottomPopupWindowDialog.ExtendData? = null
    private var dialogConfig: BottomPopupWindowDialog.DialogConfig? = null
    private var closeListener: BottomPopupWindowDialog.CloseListener? = null
    /**
     * Set by close and read back after dismissal, so the same close is not tracked twice.
     */
    private var trackedOnDismiss = false
    private var voteView: VoteViewHelper? = null
    private var selectedType = ""
    private var cityId: String? = null
    private var orderId: String? = null
    /**
     * Lives as long as the model, so sheet state and peek height survive the fragment's view being
     * rebuilt.
     */
    private val behavior = SheetBehavior()
    private val defaultConfig = ExpCommentConfig()
    private val closeSource = MutableLiveData<String>()
    private val voteDetail = MutableLiveData<EventVoteDetail?>()
    private val voteVisibility = MutableLiveData<Int>()
    private val expEntry = MutableLiveData<ExpCommentEntry?>()
    private val config = MutableLiveData<ExpCommentConfig?>()
    private val groupId = MutableLiveData<String?>()

    /** Reads the pop-up's arguments (see the KEY_ names). */
    fun loadParams(args: Bundle?) {
        // A null Bundle keeps all earlier values. With a Bundle, a missing or wrongly typed entry
        // becomes null, false or 0.
        args ?: return
        params = args.getSerializable(KEY_PARAMS) as? EventVoteParams
        fixInfo = args.getSerializable(KEY_FIX_INFO) as? FixInfo
        fullscreen = args.getBoolean(KEY_FULLSCREEN)
        hideNavigation = args.getBoolean(KEY_HIDE_NAVIGATION)
        showType = args.getInt(KEY_SHOW_TYPE)
        pendingDetail = args.getSerializable(KEY_VOTE_DETAIL) as? EventVoteDetail
        // setValue must run on the main thread and delivers to active observers at once.
        expEntry.value = args.getSerializable(KEY_EXP_ENTRY) as? ExpCommentEntry
        config.value = args.getSerializable(KEY_CONFIG) as? ExpCommentConfig
        groupId.value = args.getString(KEY_GROUP_ID)
    }

    fun getEventVoteParams(): EventVoteParams? = params

    fun getFixInfo(): FixInfo? = fixInfo

    fun isFullscreen() = fullscreen

    fun isHideNavigation() = hideNavigation

    fun getShowType() = showType

    fun getExtendData(): BottomPopupWindowDialog.ExtendData? = extendData

    fun setExtendData(data: BottomPopupWindowDialog.ExtendData?) {
        extendData = data
    }

    fun getDialogConfig(): BottomPopupWindowDialog.DialogConfig? = dialogConfig

    fun setDialogConfig(config: BottomPopupWindowDialog.DialogConfig?) {
        dialogConfig = config
    }

    fun getCloseListener(): BottomPopupWindowDialog.CloseListener? = closeListener

    fun setCloseListener(listener: BottomPopupWindowDialog.CloseListener?) {
        closeListener = listener
    }

    fun getCloseSource(): LiveData<String> = closeSource

    fun getVoteDetail(): LiveData<EventVoteDetail?> = voteDetail

    fun getVoteVisibility(): LiveData<Int> = voteVisibility

    fun getExpEntry(): LiveData<ExpCommentEntry?> = expEntry

    fun getConfig(): LiveData<ExpCommentConfig?> = config

    fun getGroupId(): LiveData<String?> = groupId

    fun getDefaultConfig(): ExpCommentConfig = defaultConfig

    fun bindVoteView(helper: VoteViewHelper) {
        voteView = helper
    }

    /** Shows the vote detail from the arguments (the vote views stay hidden without one). */
    fun loadVoteData() {
        voteDetail.value = pendingDetail
        // Observers of the detail get it before the helper is bound to it and before the
        // visibility changes.
        voteView?.bind(pendingDetail)
        // A null detail yields GONE, matching what the helper does to the views.
        voteVisibility.value = if (pendingDetail == null) View.GONE else View.VISIBLE
    }

    /** Closes the pop-up; the panel's own close is tracked here, so the fragment does not again. */
    fun close(source: String, tracked: Boolean) {
        // The flag is set before the source is published, because setValue notifies active
        // observers immediately and they may read the flag.
        trackedOnDismiss = tracked
        // LiveData does not skip equal values, so closing twice with the same source notifies
        // twice.
        closeSource.value = source
    }

    fun isTrackedOnDismiss() = trackedOnDismiss

    fun setSelectedType(type: String) {
        selectedType = type
    }

    fun setCityId(cityId: String?) {
        this.cityId = cityId
    }

    fun setOrderId(orderId: String?) {
        this.orderId = orderId
    }

    /**
     * A new map each call. Example: with no params and nothing set, event_id, event_type, city_id,
     * order_id and group_id are null and selected_type is "".
     */
    fun getTrackParams(): MutableMap<String, Any?> = mutableMapOf(
        "event_id" to params?.eventId,
        "event_type" to params?.type,
        "city_id" to cityId,
        "order_id" to orderId,
        "group_id" to groupId.value,
        "selected_type" to selectedType
    )

    /**
     * The returned value is never null here; the nullable type only shapes how callers use it.
     */
    fun getBehavior(): SheetBehavior? = behavior

    fun setSheetState(state: Int) {
        behavior.state = state
    }

    /**
     * Only records EXPANDED in the shared SheetBehavior; nothing here moves the sheet.
     */
    fun expandSheet() = setSheetState(BottomSheetBehavior.STATE_EXPANDED)

    /** Shows the sheet again as it was: the vote visibility is sent once more. */
    fun refreshSheet() {
        // Re-setting the current value makes LiveData deliver it again. Before loadVoteData the
        // value is null, and null is what observers get.
        voteVisibility.value = voteVisibility.value
    }

    fun onDestroy() {
        // A plain method, not ViewModel's onCleared, so the owner must call it to drop the helper
        // and the listener.
        voteView = null
        closeListener = null
    }

    companion object {
        /**
         * The host must put its arguments under these exact keys; loadParams reads no others.
         */
        const val KEY_PARAMS = "PARAM_KEY_EVENT_VOTE_PARAMS"
        const val KEY_FIX_INFO = "PARAM_KEY_FIX_INFO"
        const val KEY_FULLSCREEN = "PARAM_KEY_FULLSCREEN"
        const val KEY_HIDE_NAVIGATION = "PARAM_KEY_HIDE_NAVIGATION"
        const val KEY_SHOW_TYPE = "PARAM_KEY_SHOW_TYPE"
        const val KEY_VOTE_DETAIL = "PARAM_KEY_VOTE_DETAIL"
        const val KEY_EXP_ENTRY = "PARAM_KEY_EXP_ENTRY"
        const val KEY_CONFIG = "PARAM_KEY_CONFIG"
        const val KEY_GROUP_ID = "PARAM_KEY_GROUP_ID"
    }
}
