/*
 * Subclasses draw a message in bind. Both a full bind and a payload bind reach it, but only when
 * the data is a HomeMsg, so other item types and payloads without PAYLOAD_DATA are ignored. Card
 * and button taps log the same click event and open the same link from the action button.
 */
package ai

import android.view.View
import com.didi.sdk.business.api.AppNavigator
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.api.HomeListData
import com.didi.sdk.business.core.home.util.HomeEventTracker
import com.didi.sdk.business.core.msg.api.model.HomeMsg

/**
 * A home message card of the home list: binds the item's message, and opens the message's link
 * when the card or its button is tapped.
 */
abstract class HomeBaseViewHolder(itemView: View) : HHHomeListAdapter.BaseHolder(itemView) {

    abstract fun bind(msgHH: HomeMsg)

    override fun bindItem(item: HomeListData.Item, position: Int) {
        (item.data as? HomeMsg)?.let { bind(it) }
    }

    override fun bindPayloads(payloads: MutableMap<String, Any?>, position: Int) {
        (payloads[HHHomeListAdapter.PAYLOAD_DATA] as? HomeMsg)?.let { bind(it) }
    }

    open fun onCardClick(msg: HomeMsg) {
        HomeEventTracker.trackMsgItemClick(HomeEventTracker.PAGE_TYPE_HOME, msg.mStatisticsContent)
        open(msg.mActionButton?.mUrl)
    }

    open fun onButtonClick(msg: HomeMsg) {
        HomeEventTracker.trackMsgItemClick(HomeEventTracker.PAGE_TYPE_HOME, msg.mStatisticsContent)
        open(msg.mActionButton?.mUrl)
    }

    private fun open(url: String?) {
        // A message with no action button or an empty link only logs the click.
        if (!url.isNullOrEmpty()) {
            AppNavigator.getInstance().openUrl(itemView.context, url)
        }
    }
}
