/*
 * Binds a hot-block list item into a RecyclerView row through the multitype ItemViewBinder
 * contract. A new row is inflated from a view-binding layout, and each bind fills the title,
 * location, features and labels from the item's detail. Features and labels are rebuilt on every
 * bind by clearing their container first, because a recycled holder still holds the previous
 * item's children. A feature row with bubble text shows an icon that opens a GuidePop anchored to
 * it. Show and click events go to HotBlockTracker, and the button calls setOffline and the
 * constructor callback while the online-state service reports online.
 */
package wl

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.foundation.tools.getDimensionPx
import com.didi.sdk.foundation.tools.parseColorOrDefault
import com.didi.sdk.foundation.tools.setGradientWithRadii
import com.didi.sdk.tools.utils.ClickUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.GuidePop
import databinding.OfflineHotBlockBinding
import databinding.OfflineHotBlockFeatureBinding
import databinding.OfflineHotBlockLabelBinding
import me.drakeet.multitype.ItemViewBinder
import model.HotBlockModel
import tracker.HotBlockTracker

/**
 * The callback receives an Int code, and it is called here only with 10, right after setOffline.
 */
class OfflineHotBlockViewBinder(private val callback: (Int) -> Unit) :
    ItemViewBinder<HotBlockModel.Item, OfflineHotBlockViewBinder.ViewHolder>() {

    class ViewHolder(val binding: OfflineHotBlockBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        /**
         * attachToParent is false because RecyclerView adds the row itself, so the parent is used
         * only to resolve layout params.
         */
        val binding = OfflineHotBlockBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: HotBlockModel.Item) {
        // This runs on every bind, so a row that is scrolled away and rebound is tracked as shown
        // again.
        HotBlockTracker.trackShow(1, item.type)
        val binding = holder.binding
        binding.titleTv.text = item.title

        item.detail?.let { detail ->
            binding.locationTv.text = detail.locationText
            binding.locationLeftIcon.setImageUrl(detail.leftIconUrl)
            binding.locationTip.text = detail.tip
            binding.locationRightIcon.setImageUrl(detail.rightIconUrl)
            detail.features?.let {
                // The button's label text is passed along so that feature icon clicks are tracked
                // with the same text as button clicks.
                addFeatures(binding.llFeatures, it, item.type, item.extInfo?.label.orEmpty())
            }
            detail.labels?.let {
                addLabels(binding.llLabels, it)
            }
        }

        binding.btStartOff.text = item.extInfo?.label
        // Clicks are dropped while ClickUtil.isFastClick() is true. Otherwise the service goes
        // offline and the callback fires only when it reported online, and the click is tracked in
        // either case.
        binding.btStartOff.setOnClickListener {
            if (!ClickUtil.isFastClick()) {
                if (!OnlineStateBusinessService.getInstance().isOnline) {
                } else {
                    OnlineStateBusinessService.getInstance().setOffline()
                    callback(10)
                }
                HotBlockTracker.trackClick(1, item.type, item.extInfo?.label.orEmpty())
            }
        }
    }

    /**
     * The container is cleared first, and an empty list hides it. forEachIndexed is inline, so
     * each return leaves addLabels itself. A null label ends the whole method, and index > 2 stops
     * after three labels, so five labels show indices 0 to 2 only.
     */
    private fun addLabels(
        parent: LinearLayout,
        recommendLabels: List<HotBlockModel.Item.Detail.Label?>
    ) {
        parent.removeAllViews()
        if (recommendLabels.isNullOrEmpty()) {
            parent.visibility = View.GONE
            return
        }
        parent.visibility = View.VISIBLE
        recommendLabels.forEachIndexed { index, label ->
            if (label == null){
                return
            }
            if(index>2){
                return
            }
            val labelBinding = OfflineHotBlockLabelBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            labelBinding.root.text = label.text
            labelBinding.root.setTextColor(label.textColor.parseColorOrDefault(R.color.color_666666))
            val color = label.backgroundColor.parseColorOrDefault(R.color.color_14666666)
            val radius = R.dimen._10_dp.getDimensionPx().toFloat()
            // Both gradient ends use the same colour, which gives a solid pill with a 10dp radius
            // on all four corners.
            labelBinding.root.background = GradientDrawable().setGradientWithRadii(
                color,
                color,
                GradientDrawable.Orientation.LEFT_RIGHT,
                radius, radius, radius, radius
            )
            val params = labelBinding.root.layoutParams
            val marginLayoutParams = params as? ViewGroup.MarginLayoutParams
            // The first label sits flush, and each later one gets a 6dp left gap.
            if (index > 0) {
                marginLayoutParams?.leftMargin =
                    R.dimen._6_dp.getDimensionPx()
                labelBinding.root.layoutParams = marginLayoutParams
            }
            parent.addView(labelBinding.root)
        }
    }

    /**
     * Each non-null entry is inflated into a fresh row, and a null entry stops the remaining ones
     * through the same non-local return. subType and text are used only for tracking icon clicks.
     */
    fun addFeatures(
        parent: LinearLayout,
        extInfoList: List<HotBlockModel.Item.Detail.ExtInfo?>,
        subType: Int,
        text: String
    ) {
        parent.removeAllViews()
        if (extInfoList.isNullOrEmpty()) {
            parent.visibility = View.GONE
            return
        }
        parent.visibility = View.VISIBLE
        extInfoList.forEachIndexed { index, extInfo ->
            if (extInfo == null){
                return
            }
            val featureBinding = OfflineHotBlockFeatureBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            featureBinding.tvFeatureText.text = extInfo.text
            // The highlight text and colour are set only when the text is non-empty. Otherwise the
            // freshly inflated row keeps its layout defaults.
            if (!TextUtil.isEmpty(extInfo.highlightText)) {
                featureBinding.tvFeatureHighlightText.text = extInfo.highlightText
                featureBinding.tvFeatureHighlightText.setTextColor(
                    extInfo.highlightColor.parseColorOrDefault(R.color.color_666666)
                )
            }
            // The icon's visibility depends on bubbleText, not on iconUrl, so an entry with an
            // icon URL but no bubble text shows no icon.
            if (!extInfo.bubbleText.isNullOrEmpty()) {
                featureBinding.ivIcon.visibility = View.VISIBLE
                featureBinding.ivIcon.setImageUrl(extInfo.iconUrl)
                featureBinding.ivIcon.setOnClickListener {
                    showBubble(extInfo.bubbleText, featureBinding.ivIcon)
                    HotBlockTracker.trackClick(1, subType, text)
                }
            } else {
                featureBinding.ivIcon.visibility = View.GONE
            }
            val params = featureBinding.root.layoutParams
            val marginLayoutParams = params as? ViewGroup.MarginLayoutParams
            // Rows after the first get a 4dp top gap.
            if ((index > 0) && (marginLayoutParams != null)) {
                marginLayoutParams.topMargin =
                    R.dimen._4_dp.getDimensionPx()
            }
            parent.addView(featureBinding.root,marginLayoutParams)
        }
    }
    /**
     * An empty bubble text shows nothing. Otherwise the anchor's screen position is read, and a
     * 198dp-wide popup with an arrow and bottom, horizontally centred gravity is built with
     * outside touches enabled.
     */
    private fun showBubble(bubbleText: String, anchorView: View) {
        if (TextUtil.isEmpty(bubbleText)) {
            return
        }
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val guidePop = GuidePop.Builder()
            .setText(bubbleText)
            .setOutsideTouchable(true)
            .setWidth(R.dimen._198_dp.getDimensionPx())
            .setShowArrow(true)
            .setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            .setOffsetY(0)
            .build(anchorView.context)
        // The anchor's on-screen x is passed as the last argument, with 0 and a dimension value
        // before it.
        guidePop.showAt(
            anchorView,
            0,
            R.dimen.__6_dp.getDimensionPx(),
            location[0]
        )
    }
}
