/*
 * Bottom control panel for the home page that combines a listen-assistant card with a button that
 * toggles the driver's online state. Tapping the button asks the shared online-state service to go
 * online or offline. The label changes only when the service reports the result through the
 * listener. The listener is registered on attach and removed on detach, so the panel follows the
 * state only while it is in a window.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.component.widgets.listen.HomeV2ListenAssistantCardView
import com.didi.sdk.business.core.home.model.ListenAssistant
import com.didi.sdk.business.core.home.util.HomeEventTracker
import com.didi.sdk.foundation.tools.ResUtils

/**
 * 首页底部操控面板
 */
class HomeV2ControlPanelView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private var _listenAssistantCardView: HomeV2ListenAssistantCardView? = null
    private var _onlineBtn: TextView? = null

    /** The go-online / go-offline control follows the driver's online state while attached. */
    private val onlineStateListener = object : OnlineStateBusinessServiceProvider.OnlineStateListener {
        override fun onStartOff(triggerBySetOnline: Boolean, extra: Bundle?) = showOnline(true)

        override fun onEndOff(triggerBySetOnline: Boolean, extra: Bundle?) = showOnline(false)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_v2_control_n_panel, this, true)
        // During init the view has no parent, so rootView is this panel and the lookups search the
        // layout just inflated.
        _listenAssistantCardView = rootView.findViewById(R.id.listen_assistant_card_view)
        _onlineBtn = rootView.findViewById(R.id.home_v2_online_btn)
        // a tap goes offline when online (收车) and online otherwise (出车)
        _onlineBtn?.setOnClickListener {
            if (OnlineStateBusinessService.getInstance().isOnline()) {
                HomeEventTracker.trackOfflineClick(HomeEventTracker.PAGE_TYPE_HOME)
                OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.createDefault())
            } else {
                HomeEventTracker.trackOnlineClick(HomeEventTracker.PAGE_TYPE_HOME, 0)
                OnlineStateBusinessService.getInstance().startOff()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        OnlineStateBusinessService.getInstance().addOnlineStateListener(onlineStateListener)
        // This makes the label match the current state without waiting for a callback.
        showOnline(OnlineStateBusinessService.getInstance().isOnline())
    }

    override fun onDetachedFromWindow() {
        // This keeps the service from calling into the panel after it leaves the window.
        OnlineStateBusinessService.getInstance().removeOnlineStateListener(onlineStateListener)
        super.onDetachedFromWindow()
    }

    /** Online, the control offers to go offline; offline, to go online. */
    private fun showOnline(online: Boolean) {
        _onlineBtn?.text = ResUtils.getString(if (online) R.string.hh_home_go_offline else R.string.hh_home_go_online)
        // Every call records an exposure, so each attach and each state change counts as one
        // showing.
        if (online) {
            HomeEventTracker.trackOfflineShow(HomeEventTracker.PAGE_TYPE_HOME)
        } else {
            HomeEventTracker.trackOnlineShow(HomeEventTracker.PAGE_TYPE_HOME)
        }
    }

    /**
     * Null info is passed straight to the card, and if the card view is absent nothing happens.
     */
    fun refresh(info: ListenAssistant.AssistantInfo?) {
        _listenAssistantCardView?.refresh(info)
    }

}
