/*
 * Shows a bottom-style dialog whose icon image, when it is a BarrageNetImageView, gets a fixed
 * height and text overlays comparing the losing driver with the winning one. createIconView picks
 * an overlay set from the tens digit of reasonType and passes one list of Barrage items to the
 * image through setBarrages. Each builder returns early when a required compare field is null, and
 * the image is then shown without overlays. Overlay texts may wrap a part in braces: the braces
 * are stripped from the shown text and the braced part is passed as highlightText. setupTitle also
 * moves the title to the start edge.
 */
package com.didi.sdk.business.core.broadorder.view.view

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.broadorder.R
import com.didi.sdk.business.core.broadorder.model.PkFailedReason
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment
import com.didi.sdk.foundation.tools.getColor
import com.didi.sdk.foundation.tools.getDimensionPx
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.Barrage
import com.didi.sdk.tools.widgets.BarrageNetImageView

/**
 * PK结果弹框，在图片上按失败原因绘制对比弹幕
 */
class PkResultDialogFragment(
    private val reasonType: Int? = null,
    private val compareData: PkFailedReason.CompareDriverData? = null,
    dialogInfo: DialogServiceProvider.DialogInfo = DialogServiceProvider.DialogInfo()
) : HHDialogFragment(dialogInfo) {

    /**
     * These codes are matched against reasonType / 10, so reasonType 31 and 35 both select
     * REASON_TYPE_TRANSACTION_RATE_LOW.
     */
    companion object {
        // 距离相差比较大
        private const val REASON_TYPE_DISTANCE_FAR = 1
        // 乘客端手速更快
        private const val REASON_TYPE_HAND_SPEED_SLOW = 2
        // 成交率比较低
        private const val REASON_TYPE_TRANSACTION_RATE_LOW = 3
        // 拒单次数比较多
        private const val REASON_TYPE_REFUSE_MANY = 4
    }

    /**
     * 弹幕文字大小（像素）
     */
    private val barrageIconTextSizePx by lazy { getDimensionPx(R.dimen._12sp).toFloat() }

    /**
     * The base icon view is returned unchanged when it is null or not a BarrageNetImageView.
     */
    override fun createIconView(iconImgUrl: String?, holderIconRes: Int): ImageView? {
        return super.createIconView(iconImgUrl, holderIconRes)?.apply {
            if (this !is BarrageNetImageView) {
                return@apply
            }
            // 固定图片高度，宽度自适应
            val params = layoutParams.apply {
                // Height is taken from the _150_dp dimension resource.
                height = getDimensionPx(R.dimen._150_dp)
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // The params object is assigned back through setLayoutParams so that the changed size
            // takes effect.
            setLayoutParams(params)
            // Overlays are added only when both the reason code and the compare data are present.
            if (reasonType != null && compareData != null) {
                // 原因类型的十位数决定弹幕样式
                when (reasonType / 10) {
                    // Integer division maps reasonType 12 to 1, which selects the distance
                    // overlays. Codes below 10 give 0 and match no branch.
                    REASON_TYPE_DISTANCE_FAR -> drawDistanceBarrages(this, compareData)
                    REASON_TYPE_TRANSACTION_RATE_LOW -> addTransactionRateBarrages(
                        this,
                        compareData
                    )
                    REASON_TYPE_REFUSE_MANY -> addRefuseNumBarrages(this, compareData)
                    // The hand-speed reason adds no overlays. Tens digits outside 1 to 4 also add
                    // none.
                    REASON_TYPE_HAND_SPEED_SLOW -> {
                    }
                }
            }
        }
    }

    /**
     * 比较接单距离
     */
    private fun drawDistanceBarrages(
        iconView: BarrageNetImageView,
        compareData: PkFailedReason.CompareDriverData
    ) {
        // Both distances are needed. If either is missing, no overlay is added.
        val failedDistance = compareData.failedDistance
        val successDistance = compareData.successDistance
        if (failedDistance == null || successDistance == null) {
            return
        }
        // The losing driver's distance is drawn in grey. Its position values are fixed fractions
        // matched to the dialog artwork.
        val failedDistanceBarrage = Barrage(
            text = failedDistance,
            color = getColor(R.color.color_666666),
            size = barrageIconTextSizePx,
            top = true,
            xPercentCenter = 0.2587f,
            yPercentCenter = 0.3017f,
            xPercentLeft = 0.2217f
        )
        // The winning driver's distance is drawn in white at its own fixed position.
        val successDistanceBarrage = Barrage(
            text = successDistance,
            color = Color.WHITE,
            size = barrageIconTextSizePx,
            top = true,
            xPercentCenter = 0.6732f,
            yPercentCenter = 0.2183f,
            xPercentLeft = 0.6f
        )
        // Both overlays are handed to the image in a single call.
        iconView.setBarrages(listOf(failedDistanceBarrage, successDistanceBarrage))
    }

    /**
     * 比较拒绝次数
     */
    private fun addRefuseNumBarrages(
        iconView: BarrageNetImageView,
        compareData: PkFailedReason.CompareDriverData
    ) {
        // 绘制拒单次数
        val failedRefuseNum = compareData.failedRefuseNum ?: return
        // A highlight is extracted only when a closing brace is present. For "refused {5} times",
        // TextUtil.getBracedText is given the whole string.
        val refuseBracedText =
            if (failedRefuseNum.contains("}")) {
                TextUtil.getBracedText(failedRefuseNum)
            } else {
                null
            }
        // Braces are removed even when unmatched, so "refused {5 times" is shown as "refused 5
        // times" with no highlight.
        val failedRefuseNumText =
            failedRefuseNum.replace("{", "").replace("}", "")
        // This is a single overlay. Unlike the other reasons it uses top = false, and its
        // highlight is red.
        val barrageList = listOf(
            Barrage(
                text = failedRefuseNumText,
                color = getColor(R.color.color_666666),
                size = barrageIconTextSizePx,
                top = false,
                xPercentCenter = 0.5f,
                yPercentCenter = 0.1083f,
                xPercentLeft = 0.3449f,
                highlightText = refuseBracedText,
                highlightColor = getColor(R.color.color_ff3636),
                highlightBold = Typeface.BOLD,
            )
        )
        iconView.setBarrages(barrageList)
    }

    /**
     * 比较成交率
     * 成交率文案中花括号内的内容作为高亮文字，比如 "今日成交率 {80%}"
     */
    private fun addTransactionRateBarrages(
        iconView: BarrageNetImageView,
        compareData: PkFailedReason.CompareDriverData
    ) {
        // Both rates are needed. If either is missing, the image gets no overlays.
        val failedTransactionRate = compareData.failedTransactionRate
        val successTransactionRate = compareData.successTransactionRate
        if (failedTransactionRate == null || successTransactionRate == null) {
            return
        }
        // 取出花括号"{}"内的高亮文字
        val failedTransactionRateHighlightText =
            if (failedTransactionRate.contains("}")) {
                TextUtil.getBracedText(failedTransactionRate)
            } else {
                null
            }

        // For "rate {65%}", the shown text becomes "rate 65%".
        val failedTransactionRateText =
            failedTransactionRate.replace("{", "").replace("}", "")

        val successTransactionRateHighlightText =
            if (successTransactionRate.contains("}")) {
                TextUtil.getBracedText(successTransactionRate)
            } else {
                null
            }

        val successTransactionRateText =
            successTransactionRate.replace("{", "").replace("}", "")

        // The losing rate is drawn in grey and the winning rate in white. Both highlights use the
        // app-wide highlight color from AppConfig.
        val barrageList = listOf(
            Barrage(
                text = failedTransactionRateText,
                color = getColor(R.color.color_666666),
                size = barrageIconTextSizePx,
                top = true,
                xPercentCenter = 0.242f,
                yPercentCenter = 0.2967f,
                xPercentLeft = 0f,
                highlightText = failedTransactionRateHighlightText,
                highlightColor = AppConfig.getInstance().highlightColor,
                highlightBold = Typeface.BOLD,
            ),
            Barrage(
                text = successTransactionRateText,
                color = Color.WHITE,
                size = barrageIconTextSizePx,
                top = true,
                xPercentCenter = 0.6181f,
                yPercentCenter = 0.145f,
                xPercentLeft = 0.3623f,
                highlightText = successTransactionRateHighlightText,
                highlightColor = AppConfig.getInstance().highlightColor,
                highlightBold = Typeface.BOLD,
            )
        )
        iconView.setBarrages(barrageList)
    }

    /**
     * 标题靠左对齐
     */
    override fun setupTitle(title: String?, highlightColor: String?, titleGravity: Int): Boolean {
        // The base result is returned as is. The alignment change runs after the base setup
        // whatever that result is.
        return super.setupTitle(title, highlightColor, titleGravity).also {
            val titleView = getTitleView()
            titleView?.layoutParams =
                (titleView?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                    // Start gravity puts the title at the leading edge of its LinearLayout parent.
                    gravity = Gravity.START
                }
        }
    }
}
