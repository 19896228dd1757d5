/*
 * Turns a StateDetection.Item into a multitype RecyclerView row showing its title, its content and
 * an optional action button with a solid background and white text. onCreateViewHolder inflates
 * the binding without attaching it to the parent, and onBindViewHolder fills it. The click
 * listener captures the item and the binder's context to open the button url through AppNavigator.
 */
package ul

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.AppNavigator
import com.didi.sdk.business.core.statedetection.R
import me.drakeet.multitype.ItemViewBinder
import pl.StateDetection
import ql.ItemStateDetectionBinding
import rl.Tracker

/**
 * Binds a state detection item whose action button is drawn with a filled (solid) background.
 */
class SolidButtonItemBinder(val context: Context) : ItemViewBinder<StateDetection.Item, SolidButtonItemBinder.Holder>() {

    class Holder(val binding: ItemStateDetectionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val binding = ItemStateDetectionBinding.inflate(inflater, parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, item: StateDetection.Item) {
        // This runs on every bind, so a row that is recycled and bound again calls Tracker.show
        // again.
        Tracker.show(type = 1, item.id)

        holder.binding.apply {

            txTitle.text = item.title
            txContent.text = item.content

            // A null button, null text or empty text all take the else branch, so button = null
            // hides the button.
            if (!TextUtils.isEmpty(item.button?.text)) {
                btSetting.visibility = View.VISIBLE
                btSetting.setTextColor(btSetting.resources.getColor(R.color.white))
                btSetting.text = item.button?.text
                btSetting.setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_solid_button)
                btSetting.setOnClickListener {
                    item.button?.url?.let { AppNavigator.getInstance().openUrl(context, it) }
                    Tracker.click(type = 1, item.id, item.button?.text ?: "")
                }
            } else {
                // Holders are recycled, so without this a row with no button could keep the
                // visible button, text and listener of an item bound earlier.
                btSetting.visibility = View.GONE
            }
        }
    }
}
