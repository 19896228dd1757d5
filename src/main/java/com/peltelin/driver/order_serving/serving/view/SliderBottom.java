/*
 * Wraps a SlidingButton in a track layout with a right-side image that grows with slide progress.
 * initView inflates the layout, reads text and fee styling from XML attributes and pushes them
 * into the button. setViewListener sends every touch on the track to SlidingButton.handleTouch and
 * turns its callbacks into effects: progress scales rightImage, and completion fires the caller's
 * listener once, disables the control and re-enables it after one second. isSlideFinished stops a
 * repeat completion while the control is locked.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peltelin.driver.R;

import helper.SlideHelper;
import image.ImageHelper;
import listener.SliderListener;

public class SliderBottom extends FrameLayout implements ISliderBottom,
        SlideHelper.Listener {


    public SlidingButton slidingButton;
    public ImageView rightImage;
    public FrameLayout slideLayout;
    public String sliderText;
    /**
     * 滑动完成标记
     */
    public boolean isSlideFinished;
    /**
     * 费用文案及文字颜色、大小
     */
    public String feeText;
    public int sliderTextColor, feeTextColor;
    public float sliderTextSize, feeTextSize;
    /**
     * xml中使用滑动文案默认大小
     */
    public static final float defaultTextSize = 21;

    public SliderBottom(Context context) {
        super(context);
        initView(null);
    }

    public SliderBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor inflates; without attributes the defaults are used.
        initView(attrs);
    }

    public SliderBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SliderBottom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    @Override
    public String getSliderText() {
        return slidingButton.getSliderText();
    }

    @Override
    public boolean isButtonEnabled() {
        return slidingButton.isEnabled();
    }

    @Override
    public void setImageResources(int slidingButtonResourceId, int slideLayoutResourceId) {
        ImageHelper.load(slidingButton, slidingButtonResourceId, true, 3);
        ImageHelper.load(slideLayout, slideLayoutResourceId, true, 3);
    }

    /**
     * 初始化视图
     */
    public final void initView(AttributeSet attrs) {

        inflate(getContext(), R.layout.hh_main_slider_bottom_view, this);
        slidingButton = findViewById(R.id.sl_button);
        rightImage = findViewById(R.id.right_image);
        slideLayout = findViewById(R.id.sl_layout);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SliderBottom);
        sliderText = ta.getString(R.styleable.SliderBottom_slideText);
        sliderTextColor = ta.getColor(R.styleable.SliderBottom_slideTextColor, Color.WHITE);
        // getDimension returns raw pixels, and the default of 21 is also used as pixels. An unset
        // size therefore gives 21px text, because the button's setters apply COMPLEX_UNIT_PX.
        sliderTextSize = ta.getDimension(R.styleable.SliderBottom_slideTextSize, defaultTextSize);

        feeText = ta.getString(R.styleable.SliderBottom_feeText);
        feeTextColor = ta.getColor(R.styleable.SliderBottom_feeTextColor, Color.WHITE);
        feeTextSize = ta.getDimension(R.styleable.SliderBottom_feeTextSize, defaultTextSize);
        // Recycled only after all six reads; the TypedArray must not be read afterwards.
        ta.recycle();

        // The values are pushed into the inner SlidingButton, which owns the TextViews; these
        // fields only keep the initial values.
        setSliderText(sliderText);
        setSliderTextSize(sliderTextSize);
        setSliderTextColor(sliderTextColor);

        setFeeText(feeText);
        setFeeTextSize(feeTextSize);
        setFeeTextColor(feeTextColor);

        slidingButton.setGravity(Gravity.CENTER);
        setForegroundGravity(Gravity.CENTER);
    }

    /**
     * 设置右侧图片宽度，即按钮滑动进度
     *
     * @param percent 按钮滑动进度
     */
    private void setRightWidth(float percent) {
        // Both axes scale about the pivot, so 0.5 draws the image at half width and half height.
        rightImage.setScaleX(percent);
        rightImage.setScaleY(percent);
    }

    /**
     * 延迟重新启用
     */
    public final void reenableAfterDelay() {
        //  启动延时任务，1 秒后重新允许点击
        Handler handler = new Handler();
        // Handler() with no argument binds to the calling thread's Looper, so this must run on a
        // thread that has one. After 1000 ms the control is unlocked and isSlideFinished is
        // cleared, so the next completion can fire.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setClickable(true);
                isSlideFinished = false;
            }
        }, 1000);
    }


    @Override
    public void setClickable(boolean clickable) {
        // Enabling also resets the button's translation and drag state, which brings it back to
        // the start after a slide-out; disabling leaves it where it is. The View's own clickable
        // flag is not changed here.
        if (clickable) {
            slidingButton.reset();
        }
        slidingButton.setEnabled(clickable);
        slideLayout.setEnabled(clickable);
    }
    @Override
    public void setFeeText(String text) {
        slidingButton.setFeeText(text);
    }

    @Override
    public void setFeeTextColor(int color) {
        slidingButton.setFeeTextColor(color);
    }

    @Override
    public void setFeeTextSize(float px) {
        slidingButton.setFeeTextSize(px);
    }

    @Override
    public void setFeeTextVisible(boolean isVisible) {
        slidingButton.setFeeTextVisible(isVisible);
    }

    @Override
    public void setFeeTitle(String text) {
        slidingButton.setFeeTitle(text);
    }

    @Override
    public void setSliderText(String text) {
        slidingButton.setSliderText(text);
    }

    @Override
    public void setSliderTextColor(int color) {
        slidingButton.setSliderTextColor(color);
    }

    @Override
    public void setSliderTextSize(float size) {
        slidingButton.setSliderTextSize(size);
    }

    /**
     * 设置点击事件
     *
     * @param listener 回调接口
     */
    @Override
    public void setViewListener(final SliderListener listener) {
        // The track consumes every touch and forwards it. handleTouch ignores these events until
        // the button's onTouchEvent has seen ACTION_DOWN.
        slideLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                slidingButton.handleTouch(event);
                return true;
            }
        });

        slidingButton.setListener(new SlidingButton.OnSlidListener() {
            @Override
            public void onSliding(float percent) {
                // Progress is measured against the threshold, so a drag past it goes above 1 (0.6
                // of the width gives 1.5). The cap keeps the image at full size.
                float realPercent = percent > 1 ? 1 : percent;
                setRightWidth(realPercent);
            }

            @Override
            public void onThresholdReached() {
                setRightWidth(1f);
                rightImage.clearAnimation();
            }

            @Override
            public void onSlideComplete() {
                //判断如果动画监听没走或者走完没有重置
                if (listener != null && !isSlideFinished) {
                    // Locks first, then schedules the one-second unlock, then notifies, so a
                    // repeat completion during the lock is ignored. With a null listener nothing
                    // happens, not even the lock.
                    isSlideFinished = true;
                    setClickable(false);
                    reenableAfterDelay();
                    listener.onSlideComplete();
                    rightImage.clearAnimation();
                }
            }

            @Override
            public void onSlideBack() {
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

}
