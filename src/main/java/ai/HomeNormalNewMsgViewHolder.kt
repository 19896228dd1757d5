/*
 * Shows one home-list message as a card. bind fills the title, content, time, tips and action
 * button, and then calls adjustTitleLayout, which sizes and places the title from the visibilities
 * those steps left behind. styleCard is called once from create and, only when the new style is
 * enabled, replaces the card and button backgrounds and recolors the time and tips text. Clicks on
 * the card or its button pass the last bound message to onCardClick or onButtonClick, so a message
 * must be bound before any click is handled.
 */
package ai

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.component.widgets.msg.HomeMsgCardContentView
import com.didi.sdk.business.core.home.component.widgets.msg.HomeMsgCardTitleView
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.foundation.tools.getDimensionPx
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.TimeUtils
import com.didi.sdk.tools.utils.ViewScaleUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.google.gson.JsonParser
import eu.GradientConfig
import sm.ShapeUtils

open class HomeNormalNewMsgViewHolder(itemView: View) : HomeBaseViewHolder(itemView), View.OnClickListener {

    /**
     * Holds the last bound message. bind compares against it with == to skip a repeated bind, and
     * onClick reads it, so it stays null until the first bind.
     */
    private var msg: HomeMsg? = null

    private val msgContainerView = itemView.findViewById<RelativeLayout>(R.id.msg_card_container)
    private val msgBgImageView = itemView.findViewById<ImageView>(R.id.msg_bg_image_view)
    private val labelView = itemView.findViewById<KfTextView>(R.id.msg_card_label_view)
    private val titleView = itemView.findViewById<HomeMsgCardTitleView>(R.id.msg_card_title_view)
    private val contentView = itemView.findViewById<HomeMsgCardContentView>(R.id.msg_card_content_view)
    private val tipsTextView = itemView.findViewById<KfTextView>(R.id.msg_card_tips_view)
    private val timeTextView = itemView.findViewById<KfTextView>(R.id.tv_time)
    private val btnView = itemView.findViewById<KfTextView>(R.id.tv_btn)

    override fun bind(msgHH: HomeMsg) {
        if (this.msg == msgHH) {
            return
        }
        this.msg = msgHH
        titleView.setData(msgHH.mTitle, msgHH.mSubTitle)
        // Only these two permission message sources force the content text to auto-adjust to one
        // line; other sources lift the limit again, since the holder may be recycled.
        if (msgHH.mSource == "kfdriver_location_permission_home_msg" || msgHH.mSource == "hh_home_float_permission_home_msg") {
            contentView.setTextLineAutoAdjust(1)
        } else {
            contentView.setTextLineAutoAdjust(Int.MAX_VALUE)
        }
        contentView.setData(msgHH.mText, msgHH.mSubText)
        bindTime(msgHH.mPushTimeInSeconds)
        bindTips(msgHH)
        bindButton(msgHH.mActionButton)
        // Must run after bindTime and bindButton, because it reads the visibility those calls set
        // and may hide the time again.
        adjustTitleLayout()
    }

    private fun bindTime(pushTimeInSeconds: Long): KfTextView {
        // Converts seconds to milliseconds (90 s becomes 90000 ms) and formats as month/day
        // hour:minute. A zero or negative time yields null, which hides the view.
        val time = pushTimeInSeconds.takeIf { it > 0 }?.let { TimeUtils.formatTime(it * 1000, "MM月dd日 HH:mm") }
        if (time != null) {
            timeTextView.text = time
            timeTextView.setVisibility(View.VISIBLE)
        } else {
            timeTextView.setVisibility(View.GONE)
        }
        return timeTextView
    }

    private fun bindButton(mActionButton: HomeMsg.ButtonInfo?): KfTextView {
        // A missing button, missing text or empty text all give null, so the button is hidden.
        val text = mActionButton?.mText?.takeIf { !TextUtil.isEmpty(it) }
        if (text != null) {
            btnView.setText(text)
            btnView.setVisibility(View.VISIBLE)
        } else {
            btnView.setVisibility(View.GONE)
        }
        return btnView
    }

    private fun bindTips(msg: HomeMsg) {
        // A null, malformed or non-object extend value, or a missing or non-string third_text,
        // throws here. The throw is caught and becomes null, which hides the tips view.
        val tipsText = try {
            // 解析extendValue内的third_text字段
            JsonParser().parse(msg.mExtendValue).asJsonObject.get("third_text").asString
        } catch (ignore: Throwable) {
            null
        }
        if (tipsText?.takeIf { !TextUtil.isEmpty(tipsText) } != null) {
            tipsTextView.setText(tipsText)
            tipsTextView.setVisibility(View.VISIBLE)
        } else {
            tipsTextView.setVisibility(View.GONE)
        }
    }

    private fun adjustTitleLayout() {
        // With a visible button, the time is always hidden and the title is capped at 10 ems.
        // Without one, the title gets 16 ems through the three-argument overload.
        if (btnView.getVisibility() == View.VISIBLE) {
            if (timeTextView.getVisibility() == View.VISIBLE) {
                timeTextView.setVisibility(View.GONE)
            }
            titleView.setMaxEms(titleMaxEms10)
        } else {
            titleView.setMaxEms(titleMaxEms16, titleMaxEms16, titleMaxEms16)
        }
        // This class never changes labelView's visibility. The title gets a 20dp top margin when
        // the label is gone and 15dp otherwise.
        if (labelView.getVisibility() == View.GONE) {
            ViewScaleUtils.setTopMargin(titleView, R.dimen._20_dp.getDimensionPx())
        } else {
            ViewScaleUtils.setTopMargin(titleView, R.dimen._15_dp.getDimensionPx())
        }
    }

    fun styleCard() {
        // Does nothing unless the new style is enabled. bind never resets these colors or
        // backgrounds, so styling once at creation lasts across rebinds of a recycled holder.
        if (!AppConfig.getInstance().isNewStyleEnabled) {
            return
        }
        // 隐藏背景图
        msgBgImageView.setVisibility(View.GONE)
        val appContext = BusinessApi.getInstance().appContext
        timeTextView.setTextColor(
            ContextCompat.getColor(
                appContext,
                R.color.color_793F03
            )
        )
        tipsTextView.setTextColor(
            ContextCompat.getColor(
                appContext,
                R.color.color_793F03
            )
        )
        // Builds a top-to-bottom gradient with radius 12, a stroke of width 1, and start and end
        // colors. It is applied over the card's background drawable below.
        val config = GradientConfig.Builder()
            .setRadius(12)
            .setStrokeColor(
                ContextCompat.getColor(
                    appContext,
                    R.color.color_F7DDB7
                )
            )
            .setStrokeWidth(1)
            .setStartColor(
                ContextCompat.getColor(
                    appContext,
                    R.color.color_FFF9E5
                )
            )
            .setEndColor(
                ContextCompat.getColor(
                    appContext,
                    R.color.color_FEFCF7
                )
            )
            .setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
            .build()
        ShapeUtils.setBackgroundWithBorder(
            msgContainerView, R.drawable.hh_home_shape_home_msg_card_bg,
            false,
            config
        )

        ShapeUtils.setButtonBackground(
            btnView,
            R.drawable.hh_home_shape_home_msg_card_btn_bg,
            false,
            2,
            ContextCompat.getColor(
                appContext,
                R.color.color_FA8002
            ),
            ContextCompat.getColor(
                appContext,
                R.color.color_FA8002
            )
        )
    }

    init {
        // Init runs after the property initializers, so btnView is already looked up when the
        // listener is attached. One listener serves both the card and its button.
        btnView.setOnClickListener(this)
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val id = v.id
        // Routes by view id: the item view opens the card action and the button view opens the
        // button action. Both pass the message that is currently bound.
        if (id == itemView.id) {
            onCardClick(msg!!)
        } else if (id == btnView.id) {
            onButtonClick(msg!!)
        }
    }

    companion object {
        @JvmStatic
        val layoutId = R.layout.hh_home_layout_normal_msg_cardview

        private const val titleMaxEms10 = 10
        private const val titleMaxEms16 = 16
        private const val titleMaxEms28 = 16
        /**
         * Inflates without attaching to root and styles the new holder before returning it. This
         * is the one place in this file where styleCard is called.
         */
        fun create(
            layoutInflater: LayoutInflater,
            root: ViewGroup?
        ): HHHomeListAdapter.ViewHolder {
            val view = layoutInflater.inflate(layoutId, root, false)
            val holder = HomeNormalNewMsgViewHolder(view)
            holder.styleCard()
            return holder
        }
    }
}
