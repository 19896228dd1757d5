/*
 * Shows a small rounded banner built from a HomeCenterDialogModel. bindData fills the text, icon
 * and background, plays the enter animation, reports exposure and schedules an automatic hide. The
 * hide runs through mAutoDismissRunnable, startHideAnimation and the exit animation's listener,
 * which ends in setViewVisible(GONE). setViewVisible also posts a PushMsgVisibleEvent on the
 * default EventBus so the title view can follow the banner's state. A click opens the model's link
 * and hides the banner at once, and detaching cancels pending work.
 */
package com.didi.sdk.business.core.home.component.widgets.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.didi.sdk.business.api.LinkHandler
import com.didi.sdk.business.api.TrackReporter
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.component.widgets.title.HomeTitleView
import com.didi.sdk.business.core.home.model.HomeCenterDialogModel
import com.didi.sdk.business.core.home.util.HomeEventTracker
import com.didi.sdk.foundation.tools.AppInfo
import com.didi.sdk.foundation.tools.parseColor
import com.didi.sdk.foundation.tools.setGradientWithRadii
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.dpToPx
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import org.greenrobot.eventbus.EventBus

/**小弹窗*/
class HomeTopPushMsgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, ImageLoader.LoadListener {

    private var showAnim: Animation? = null
    private var hideAnim: Animation? = null

    companion object {
        /**
         * Upper bound on display time: bindData uses the smaller of this and showSeconds, and uses
         * this value when showSeconds is null.
         */
        const val MIN_SHOW_TIME_SECOND = 5
        private const val DP_RADIUS = 12F
    }

    private var mData: HomeCenterDialogModel? = null
    private val mIconIv: NetImageView
    private val mTitleTv: KfTextView
    private val mSubTileTv: KfTextView
    /**
     * Only the end callback acts: once the exit animation finishes, the view becomes GONE.
     */
    private val mAnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            setViewVisible(GONE)
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    }

    /**
     * Posted by bindData and removed on every rebind and on detach, so an older schedule cannot
     * hide a newer message early.
     */
    private val mAutoDismissRunnable = Runnable { startHideAnimation() }
    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_top_push_msg_view, this, true)
        mIconIv = findViewById(R.id.iv_invite_icon)
        mTitleTv = findViewById(R.id.tv_invite_title)
        mSubTileTv = findViewById(R.id.tv_invite_sub_title)
        showAnim = AnimationUtils.loadAnimation(context, R.anim.pop_enter)
        hideAnim = AnimationUtils.loadAnimation(context, R.anim.pop_exit)
        setOnClickListener(this)
    }

    private fun startHideAnimation() {
        // Skips the exit animation when the banner is already hidden, for example after a click,
        // so no second GONE event is posted.
        if (visibility == VISIBLE) {
            hideAnim?.setAnimationListener(mAnimationListener)
            startAnimation(hideAnim)
        }
    }

    private fun setViewVisible(visibility: Int) {
        setVisibility(visibility)
        // The event carries false only for GONE and true for VISIBLE or INVISIBLE.
        EventBus.getDefault().post(HomeTitleView.PushMsgVisibleEvent(!(visibility == GONE)))
    }


    /**
     * A failed icon load falls back to the app's default icon.
     */
    override fun onLoadFailed(): Boolean {
        mIconIv.setImageResource(AppInfo.defaultIconRes())
        return true
    }

    /**
     * A null drawable gets the same fallback as a failure and returns true; a real drawable
     * returns false.
     */
    override fun onLoadComplete(drawable: Drawable?): Boolean {
        if (drawable == null) {
            mIconIv.setImageResource(AppInfo.defaultIconRes())
        } else {
            return false
        }
        return true
    }

    fun bindData(data: HomeCenterDialogModel) {
        //先移除消失
        removeCallbacks(mAutoDismissRunnable)
        // Kept so trackExposure and onClick act on the message that was bound most recently.
        mData = data
        mTitleTv.text = data.title
        mTitleTv.setTextColor(parseColor(data.textColor, R.color.color_000000))
        mSubTileTv.text = data.subTitle
        mSubTileTv.setTextColor(parseColor(data.textColor, R.color.color_000000))

        if (TextUtil.isEmpty(data.iconUrl)) {
            mIconIv.loadResource(AppInfo.defaultIconRes())
        } else {
            mIconIv.loadUrl(
                data.iconUrl,
                listener = this
            )
        }
        // Both gradient ends use the same color, so the fill is solid, with all four corners
        // rounded to 12dp.
        background = setGradientWithRadii(GradientDrawable(),
            parseColor(data.bgColor, R.color.color_white),
            parseColor(data.bgColor, R.color.color_white),
            GradientDrawable.Orientation.LEFT_RIGHT,
            dpToPx(DP_RADIUS),
            dpToPx(DP_RADIUS),
            dpToPx(DP_RADIUS),
            dpToPx(DP_RADIUS)
        )

        val  seconds = data.showSeconds ?: MIN_SHOW_TIME_SECOND
        //最多显示5s后开始消失
        val interval = Math.min(seconds, MIN_SHOW_TIME_SECOND)
        // For example, showSeconds 3 gives 3000 ms, showSeconds 8 is capped to 5000 ms, and null
        // gives 5000 ms.
        val intervalMillis = interval * 1000L
        postDelayed(mAutoDismissRunnable, intervalMillis)
        //开始动画
        startAnimation(showAnim)
        // Exposure is reported on every bind, including rebinds of the same model.
        trackExposure()
    }

    fun trackExposure() {
        if (!TextUtil.isEmpty(mData?.exposureTrackUrl)) {
            TrackReporter
                .getInstance()
                .report(mData?.exposureTrackUrl, 1)
        }
    }

    /**
     * When linkUrl is empty, the click is only tracked and the banner stays up. linkType defaults
     * to 0.
     */
    override fun onClick(v: View?) {
        mData?.let {
            HomeEventTracker.trackMsgPushClick(it.title)
            if (!TextUtil.isEmpty(it.linkUrl)) {
                LinkHandler
                    .getInstance()
                    .open(it.linkUrl, it.linkType ?: 0, "")
                // Hides the banner without the exit animation. The pending auto-dismiss later
                // finds it not VISIBLE and does nothing.
                setViewVisible(GONE)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAnimation()
        removeCallbacks(mAutoDismissRunnable)
        showAnim?.cancel()
        hideAnim?.cancel()
        // startHideAnimation sets the listener again each time, so clearing it here does not break
        // later hides.
        hideAnim?.setAnimationListener(null)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }
}
