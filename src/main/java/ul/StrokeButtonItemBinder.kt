/*
 * Binds a StateDetection.Item into the same row layout as the solid variant, but the button gets
 * dark text on an outlined background. Content goes through TextUtil.textOrDefault with
 * AppConfig.config.defaultText instead of being assigned directly. onCreateViewHolder inflates the
 * binding without attaching it, and onBindViewHolder fills the views. It also sets a click
 * listener that captures the item and the binder's context.
 */
package ul

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.api.AppNavigator
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.tools.utils.TextUtil
import me.drakeet.multitype.ItemViewBinder
import pl.StateDetection
import ql.ItemStateDetectionBinding
import rl.Tracker

/**
 * Binds a state detection item whose action button is drawn with an outlined (stroke) background.
 */
class StrokeButtonItemBinder(val context: Context) : ItemViewBinder<StateDetection.Item, StrokeButtonItemBinder.Holder>() {

    class Holder(val binding: ItemStateDetectionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val binding = ItemStateDetectionBinding.inflate(inflater, parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, item: StateDetection.Item) {
        // This runs on every bind, so a recycled row that is bound again calls Tracker.show again.
        Tracker.show(type = 1, item.id)

        holder.binding.apply {

            txTitle.text = item.title
            txContent.text = TextUtil.textOrDefault(item.content, AppConfig.config.defaultText)

            // A null button, null text or empty text hides the button through the else branch.
            if (!TextUtils.isEmpty(item.button?.text)) {
                btSetting.visibility = View.VISIBLE
                btSetting.setTextColor(btSetting.resources.getColor(R.color.color_333333))
                btSetting.text = item.button?.text
                btSetting.setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_stroke_button)
                btSetting.setOnClickListener {
                    // Only a non-empty url is opened here, while the solid binder passes any
                    // non-null url. The click is tracked either way, with a non-null label when
                    // the text is null.
                    if (!TextUtils.isEmpty(item.button?.url)) {
                        item.button?.url?.let { AppNavigator.getInstance().openUrl(context, it) }
                    }
                    Tracker.click(type = 1, item.id, item.button?.text ?: "")
                }
            } else {
                // This resets recycled holders, so a buttonless item never shows the button, text
                // or listener left by an earlier item.
                btSetting.visibility = View.GONE
            }
        }
    }
}
