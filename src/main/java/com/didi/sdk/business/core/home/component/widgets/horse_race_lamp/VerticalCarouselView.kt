/*
 * Shows a list of reward items one at a time in a banner that scrolls vertically, driven by a
 * posted timer and a two-stage slide animation. Data comes in through setData or setDataInfo.
 * scheduleNext marks the view as playing and posts carouselRunnable. Each run slides the current
 * item up and out, calls updateContent at the midpoint, then slides the new item in from below.
 * isPlaying, currentPosition and the two animator fields are shared by the timer, the animator
 * listeners and stopCarousel. stopCarousel must run before the data is replaced, so that no
 * pending callback reads a stale position.
 */
package com.didi.sdk.business.core.home.component.widgets.horse_race_lamp

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.HomeDIndexResponse
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.foundation.tools.dpToFloatPx
import com.didi.sdk.foundation.tools.parseColorOrResource
import com.didi.sdk.foundation.tools.setGradientWithRadii
import com.didi.sdk.tools.utils.TextUtil
import databinding.VerticalCarouselBinding
import java.util.concurrent.CopyOnWriteArrayList

class VerticalCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: VerticalCarouselBinding =
        VerticalCarouselBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Copy-on-write list, so the click listener and the animation code read a stable snapshot even
     * if setData replaces the items in between.
     */
    private val carouselData = CopyOnWriteArrayList<HomeRewardInfo.RewardData.RewardItem>()
    /**
     * Index of the item on screen. It changes only at the end of the exit animation, so a click
     * during the slide-out still reports the outgoing item.
     */
    private var currentPosition = 0
    /**
     * True from scheduleNext until stopCarousel, or until the runnable finds fewer than two items.
     */
    private var isPlaying = false
    private var isShow = false
    /**
     * Delay in milliseconds between item switches. Each switch also spends two animationDuration
     * phases, for example 200 + 200 ms with the defaults.
     */
    private var carouselDuration = 5000L
    private var animationDuration = 200L
    private var currentEnterAnim: ObjectAnimator? = null
    private var currentExitAnim: ObjectAnimator? = null
    private val scheduleNextRunnable = Runnable { scheduleNext() }

    private val carouselRunnable = object : Runnable {
        override fun run() {
            // Reposts itself after every switch, so switches keep firing every carouselDuration ms
            // until isPlaying is cleared or the list drops below two items.
            if (isPlaying && carouselData.size > 1) {
                animateNext()
                postDelayed(this, carouselDuration)
            } else {
                isPlaying = false
            }
        }
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.VerticalCarouselView).apply {
            // The attribute is in seconds and animationDuration is in milliseconds. A value of 5
            // gives 5000 ms between switches.
            carouselDuration = getInteger(R.styleable.VerticalCarouselView_carouselDuration, 5) * 1000L
            animationDuration = getInteger(R.styleable.VerticalCarouselView_animationDuration, 200).toLong()
            recycle()
        }
        hideArrow()
    }

    private fun hideArrow() {
        binding.hhHomeVerticalCarouselArrow.visibility = INVISIBLE
    }

    /**
     * A null style returns at once and leaves isShow unchanged. A new isShow only affects the
     * divider on the next updateContent call.
     */
    fun applyStyle(info: HomeRewardInfo.RewardData.RewardStyle?, isShow: Boolean) {
        info ?: return
        this.isShow = isShow
        binding.run {
            hhHomeVerticalCarouselTitle.setTextColor(
                info.titleColor.parseColorOrResource(R.color.black)
            )
            hhHomeVerticalCarouselContent.setTextColor(
                info.contentColor.parseColorOrResource(R.color.color_FE2D21)
            )
            // Applies a gradient background with 10 dp corners, falling back to the default
            // colours in applyBackground when the style has none.
            applyBackground(hhHomeVerticalCarouselBg, info, 10f)
            hhHomeVerticalCarouselTitle.textSize = 13f
            hhHomeVerticalCarouselTitle.setTypeface(hhHomeVerticalCarouselTitle.typeface, Typeface.BOLD)
            if (info.rightBackgroundIcon != null && !TextUtil.isEmpty(info.rightBackgroundIcon)) {
                hhHomeVerticalCarouselRightImg.loadImage(info.rightBackgroundIcon)
            }
            if (info.titleBackgroundIcon != null && !TextUtil.isEmpty(info.titleBackgroundIcon)) {
                hhHomeVerticalCarouselImg.loadImage(info.titleBackgroundIcon)
            }
            hhHomeVerticalCarouselArrow.setColorFilter(
                ContextCompat.getColor(context, R.color.color_FE2D21),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Converts seconds to milliseconds, for example 3 becomes 3000. A running carousel is stopped
     * and rescheduled so the new delay is used for the next post.
     */
    fun setCarouselDuration(seconds: Int) {
        carouselDuration = seconds.toLong() * 1000L
        if (isPlaying) {
            stopCarousel()
            scheduleNext()
        }
    }

    /**
     * Fixed alternate colour scheme. The title image hidden here is made visible again by
     * updateContent whenever an item has a title.
     */
    fun setColor(isShow: Boolean) {
        this.isShow = isShow
        binding.run {
            hhHomeVerticalCarouselTitle.setTextColor(ContextCompat.getColor(context, R.color.color_683920))
            hhHomeVerticalCarouselContent.setTextColor(ContextCompat.getColor(context, R.color.black))
            hhHomeVerticalCarouselContent.setTypeface(hhHomeVerticalCarouselContent.typeface, Typeface.BOLD)
            hhHomeVerticalCarouselTitle.textSize = 12f
            hhHomeVerticalCarouselRightImg.visibility = GONE
            hhHomeVerticalCarouselImg.visibility = GONE
            hhHomeVerticalCarouselArrow.setColorFilter(
                ContextCompat.getColor(context, R.color.color_683920),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    fun setDataInfo(data: ArrayList<HomeDIndexResponse.IndexData.Entry>) {
        val rewardItems = data.map { entry ->
            HomeRewardInfo.RewardData.RewardItem().apply {
                title = entry.title
                content = entry.content
                jumpUrl = entry.url
                highlightedTextColor = entry.highlightedTextColor
                icon = entry.icon
                // The URL type is converted to its string form because RewardItem stores it as
                // text.
                jumpUrlType = entry.urlType.toString()
            }
        }
        setData(rewardItems)
    }

    /**
     * Stops first so no pending runnable or animator fires against the old list. The first item is
     * then shown at once, and the carousel starts only when there are at least two items.
     */
    fun setData(data: List<HomeRewardInfo.RewardData.RewardItem>) {
        stopCarousel()
        carouselData.clear()
        carouselData.addAll(data)
        currentPosition = 0
        updateContent()
        if (carouselData.size > 1) {
            scheduleNext()
        }
    }

    /**
     * Reads the item under currentPosition when the click happens. An empty list ignores the
     * click.
     */
    fun setOnItemClickListener(listener: (HomeRewardInfo.RewardData.RewardItem) -> Unit) {
        binding.root.setOnClickListener {
            if (carouselData.isNotEmpty()) {
                listener(carouselData[currentPosition])
            }
        }
    }

    /**
     * Nested class with access to the view's private state. After the slide-in finishes it posts
     * scheduleNextRunnable only while still playing.
     */
    private class EnterAnimatorListener(private val view: VerticalCarouselView) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            view.currentEnterAnim = null
            if (view.isPlaying) {
                view.postDelayed(view.scheduleNextRunnable, view.carouselDuration)
            }
        }
        override fun onAnimationCancel(animation: Animator) {
            view.currentEnterAnim = null
        }
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Does nothing unless the view is VISIBLE and has two or more items. It clears any leftover
     * translation and restarts from the first item. If the carousel is already playing,
     * scheduleNext posts nothing new.
     */
    fun startCarousel() {
        if (visibility != VISIBLE || carouselData.size <= 1) return
        binding.hhHomeVerticalCarousel.translationY = 0f
        currentPosition = 0
        updateContent()
        scheduleNext()
    }

    private fun animateNext() {
        if (carouselData.isEmpty() || currentPosition < 0) {
            stopCarousel()
            return
        }
        // Wraps the position back to 0 if the list shrank below the current index.
        if (currentPosition >= carouselData.size) {
            currentPosition = 0
        }
        // Cycles through the list, for example position 2 of 3 items gives 0.
        val nextPosition = (currentPosition + 1) % carouselData.size
        // Height is read at call time. If the view is not laid out yet, the height is 0 and the
        // swap happens without visible movement.
        val viewHeight = binding.hhHomeVerticalCarousel.height.toFloat()
        // 第一阶段：当前内容向上滑出
        currentExitAnim = ObjectAnimator.ofFloat(
            binding.hhHomeVerticalCarousel,
            View.TRANSLATION_Y,
            0f,
            -viewHeight
        ).apply {
            duration = animationDuration
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    currentPosition = nextPosition
                    // 更新内容到下方
                    updateContent()
                    // 第二阶段：新内容从下方滑入
                    currentEnterAnim = ObjectAnimator.ofFloat(
                        binding.hhHomeVerticalCarousel,
                        View.TRANSLATION_Y,
                        viewHeight,
                        0f
                    ).apply {
                        duration = animationDuration
                        interpolator = AccelerateDecelerateInterpolator()
                        addListener(EnterAnimatorListener(this@VerticalCarouselView))
                    }
                    currentEnterAnim?.start()
                }
                override fun onAnimationCancel(animation: Animator) {
                    currentExitAnim = null
                }
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        currentExitAnim?.start()
    }

    /**
     * Empty data or an out-of-range position resets to 0 and blanks the banner instead of showing
     * an item.
     */
    private fun updateContent() {
        if (carouselData.isEmpty() || currentPosition >= carouselData.size) {
            currentPosition = 0
            binding.hhHomeVerticalCarouselTitle.text = ""
            binding.hhHomeVerticalCarouselContent.text = ""
            binding.hhHomeVerticalCarouselArrow.visibility = INVISIBLE
            binding.hhTitleLeftImg.visibility=GONE
            return
        }
        val item = carouselData[currentPosition]
        if (!item.title.isNullOrEmpty()) {
            binding.hhHomeVerticalCarouselImg.visibility = VISIBLE
            binding.hhHomeVerticalCarouselTitle.visibility = VISIBLE
            binding.hhHomeVerticalCarouselTitle.text = item.title
            // The divider is shown only when the item has a title and isShow is set.
            binding.view.visibility = if(isShow) VISIBLE else GONE


        } else {
            binding.hhHomeVerticalCarouselImg.visibility = GONE
            binding.hhHomeVerticalCarouselTitle.visibility = GONE
            binding.hhHomeVerticalCarouselTitle.text = ""
            binding.view.visibility = GONE
        }
        if (!item?.icon.isNullOrEmpty()) {
            binding.hhTitleLeftImg.visibility=VISIBLE
            Glide.with(context).load(item.icon).into(binding.hhTitleLeftImg)
        } else {
            binding.hhTitleLeftImg.visibility = GONE
        }
        if (!item?.content.isNullOrEmpty()) {
            // The content is drawn with its highlighted spans in the item's colour, or in
            // color_FE2D21 when that colour cannot be parsed.
            binding.hhHomeVerticalCarouselContent.text = TextUtil.highlightText(
                item.content,
                item.highlightedTextColor.parseColorOrResource(R.color.color_FE2D21)
            )
        } else {
            binding.hhHomeVerticalCarouselContent.text = ""
        }
        // The arrow signals that the item is clickable, so it is shown only when the item has a
        // jump URL.
        binding.hhHomeVerticalCarouselArrow.visibility =
            if (item.jumpUrl.isNullOrEmpty()) INVISIBLE else VISIBLE
    }

    /**
     * The radius is given in dp and used for all four corners. A null colorData uses the white to
     * color_FFE7E4 gradient.
     */
    fun applyBackground(targetView: View, colorData: HomeRewardInfo.RewardData.RewardStyle?, radius: Float) {
        val startColor = colorData?.backgroundColorStart.parseColorOrResource(R.color.white)
        val endColor = colorData?.backgroundColorEnd.parseColorOrResource(R.color.color_FFE7E4)
        val radiusPx = radius.dpToFloatPx()
        targetView.background = GradientDrawable().setGradientWithRadii(
            startColor = startColor,
            endColor = endColor,
            gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT,
            topLeftRadius = radiusPx, topRightRadius = radiusPx,
            bottomLeftRadius = radiusPx, bottomRightRadius = radiusPx
        )
        invalidate()
        requestLayout()
    }

    private fun scheduleNext() {
        // Returns early when fewer than two items exist or when already playing, so repeated calls
        // never post a second runnable.
        if (carouselData.isEmpty() || carouselData.size <= 1 || isPlaying) return
        isPlaying = true
        postDelayed(carouselRunnable, carouselDuration)
    }

    /**
     * isPlaying is cleared before the animators are cancelled. Cancelling also triggers
     * onAnimationEnd, and the enter listener must see false there so it does not post another
     * switch.
     */
    fun stopCarousel() {
        isPlaying = false
        cancelAnimations()
        removeCallbacks(carouselRunnable)
        removeCallbacks(scheduleNextRunnable)
    }

    /**
     * Only running animators are cancelled. translationY is left where it stopped, and
     * startCarousel resets it.
     */
    private fun cancelAnimations() {
        clearAnimation()
        currentExitAnim?.takeIf { it.isRunning }?.cancel()
        currentEnterAnim?.takeIf { it.isRunning }?.cancel()
        currentExitAnim = null
        currentEnterAnim = null
    }
}
