/*
 * Inflates its own layout and starts hidden. refresh then either hides the card or fills both
 * texts and shows it, so callers can pass the latest server info every time, null included.
 */
package com.didi.sdk.business.core.home.component.widgets.listen

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.ListenAssistant

/** The listening assistant card: its title and subtitle; hidden while there is no assistant info. */
class HomeV2ListenAssistantCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_listen_assistant_card, this, true)
        visibility = View.GONE
    }

    fun refresh(info: ListenAssistant.AssistantInfo?) {
        // A missing title hides the whole card, even when a subtitle is present.
        if (info == null || info.title.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        findViewById<TextView>(R.id.listen_assistant_title)!!.text = info.title
        // A null subtitle becomes an empty text, so an earlier subtitle is not left on screen.
        findViewById<TextView>(R.id.listen_assistant_sub_title)!!.text = info.subTitle ?: ""
        visibility = View.VISIBLE
    }
}
