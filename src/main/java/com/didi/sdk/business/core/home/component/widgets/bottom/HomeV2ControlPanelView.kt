package com.didi.sdk.business.core.home.component.widgets.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.component.widgets.listen.HomeV2ListenAssistantCardView
import com.didi.sdk.business.core.home.model.ListenAssistant

/**
 * 首页底部操控面板
 */
class HomeV2ControlPanelView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private var _listenAssistantCardView: HomeV2ListenAssistantCardView? = null

    /**
     * After inflation, the listen assistant card is looked up once and kept for refresh().
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_v2_control_n_panel, this, true)
        _listenAssistantCardView = rootView.findViewById(R.id.listen_assistant_card_view)
    }

    /**
     * A null info value is passed on to the card unchanged. Calls do nothing if the card id is not
     * found.
     */
    fun refresh(info: ListenAssistant.AssistantInfo?) {
        _listenAssistantCardView?.refresh(info)
    }

}
