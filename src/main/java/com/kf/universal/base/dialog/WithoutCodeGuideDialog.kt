/*
 * Shows a payment guide dialog that offers a "without code" mode or direct payment, filled from a
 * SignGuideModel. The caller must call setData first, because initView reads the model to set
 * texts and images, pick the button style and logo by payChannel, and wire the clicks. Each click
 * reports a mode through PaymentModeCallback and sends a tracking event built from the same model.
 */
package com.kf.universal.base.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.kf.universal.base.omega.OmegaUtils
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.setTextOrDefault
import com.kf.universal.pay.onecar.util.setTextOrEmpty
import com.kf.universal.pay.onecar.util.setTextOrHide
import com.kf.universal.pay.onecar.util.setTextWithListener
import com.kf.universal.pay.sdk.method.model.SignGuideModel
import dialog.BaseDialog

class WithoutCodeGuideDialog : BaseDialog() {

    private var mCallback: PaymentModeCallback? = null

    /**
     * This is lateinit, so any read in initView before setData has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSignGuideModel: SignGuideModel

    /**
     * Optional caller label for the direct-pay button; when it is not applied, the model's
     * directText or a fixed label is used instead.
     */
    private var mDirectPayText: String? = null

    /**
     * Only stores the values; no view is touched here, so the call must come before the views are
     * built.
     */
    fun setData(guideModel: SignGuideModel, directPayText: String?,
        callback: PaymentModeCallback) {
        mCallback = callback
        mDirectPayText = directPayText
        mSignGuideModel = guideModel
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_withoutcode_guide
    }

    override fun initView() {
        mRootView.findViewById<TextView>(R.id.dialog_title).setTextOrHide(mSignGuideModel.title)
        mRootView.findViewById<TextView>(R.id.dialog_subtitle).setTextOrEmpty(mSignGuideModel.subtitle)
        mRootView.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            dismiss()
            trackEvent("kf_pay_end_pay_close_ck", mSignGuideModel)
        }
        // The listener sends the bubble tracking event and returns false.
        mRootView.findViewById<TextView>(R.id.dialog_bubble).setTextWithListener(
            mSignGuideModel.bubbleText
        ) { _, _ ->
            trackEvent("kf_pay_end_pay_bubble_sw", mSignGuideModel)
            false
        }
        loadImage(mRootView.findViewById(R.id.dialog_img), mSignGuideModel.imageUrl,
            R.drawable.universal_img_withoutcode_dialog)
        // 使用 setTextOrDefault 设置按钮文本，使用默认值
        mRootView.findViewById<TextView>(R.id.dialog_btn_text).setTextOrDefault(
            mSignGuideModel.buttonText,
            "先乘后付（下车自动扣费）"
        )
        val logoIv: ImageView = mRootView.findViewById(R.id.dialog_logo)
        val btnIv: View = mRootView.findViewById(R.id.dialog_btn_bg)
        // The channel picks both the button background and the fallback logo; unmatched channels
        // get a generic background and a zero drawable id for the logo.
        when (mSignGuideModel.payChannel) {
            // 支付宝
            134 -> {
                btnIv.setBackgroundResource(R.drawable.universal_btn_bg_ali)
                loadImage(logoIv, mSignGuideModel.logoUrl, R.drawable.universal_ic_zhifubao)
            }
            // 微信
            194 -> {
                btnIv.setBackgroundResource(R.drawable.universal_btn_bg_wechat)
                loadImage(logoIv, mSignGuideModel.logoUrl, R.drawable.universal_ic_wechat)
            }
            else -> {
                btnIv.setBackgroundResource(R.drawable.universal_btn_bg_pig)
                loadImage(logoIv, mSignGuideModel.logoUrl, 0)
            }
        }
        // The confirm click reports WithoutCodeMode but does not dismiss, unlike the direct button
        // and the close icon.
        btnIv.setOnClickListener {
            mCallback?.onPayModeSelected(PaymentModeCallback.WithoutCodeMode)
            trackEvent("kf_pay_end_pay_confirm_ck", mSignGuideModel)
        }
        val btnTv = mRootView.findViewById<TextView>(R.id.dialog_btn_direct)
        // When setTextOrEmpty returns false for the caller's text, the model's directText is
        // tried, then the fixed label.
        if (!btnTv.setTextOrEmpty(mDirectPayText)) {
            btnTv.setTextOrDefault(mSignGuideModel.directText, "直接支付")
        }
        btnTv.setOnClickListener {
            mCallback?.onPayModeSelected(PaymentModeCallback.DirectMode)
            dismiss()
            trackEvent("kf_pay_end_pay_refuse_ck", mSignGuideModel)
        }
    }

    /**
     * Does nothing while the dialog has no context; otherwise the same drawable serves as both
     * placeholder and error image.
     */
    fun loadImage(imageView: ImageView, url: String?, @DrawableRes id: Int) {
        context?.let { ctx ->
            val builder = Glide.with(ctx)
                .load(url)
            builder.placeholder(id).error(id).into(imageView)
        }
    }

    /**
     * Every event carries the same two parameters, isAllowance and payChannel, so events differ
     * only by their code.
     */
    private fun trackEvent(eventCode: String, model: SignGuideModel) {
        val params: MutableMap<String, Any> = HashMap()
        params["is_allowance"] = model.isAllowance
        params["pay_channel"] = model.payChannel
        OmegaUtils.sendEvent(eventCode, params)
    }

    /**
     * Modes arrive as plain Int values, so implementers compare against the two constants below.
     */
    interface PaymentModeCallback {
        fun onPayModeSelected(mode: Int)

        companion object {
            // 点击确认按钮时回调
            const val WithoutCodeMode = 1

            // 点击直接支付按钮时回调
            const val DirectMode = 2
        }
    }
}
