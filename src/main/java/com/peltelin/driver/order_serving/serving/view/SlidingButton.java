/*
 * A horizontally draggable button that shows slider text plus an optional fee title and amount.
 * Touches arrive through handleTouch from a container, but they are processed only after this
 * view's onTouchEvent sets isTouched on ACTION_DOWN. A drag moves the button right and reports
 * progress, and release compares the drag with 40% of the button's width. Reaching that distance
 * animates the button off to the right and fires onSlideComplete when the animation ends; falling
 * short returns it and fires onSlideBack. A listener must be bound before any drag or short
 * release, because those paths call it directly.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

public class SlidingButton extends LinearLayout implements ISlidingButton {

  /**
   * 滑动阈值，默认0.4
   */
  public static final float SWIPE_THRESHOLD = 0.4f;
  public TextView sliderTextView, feeTextView, feeTitleView;

  /**
   * 滑动回调
   */
  public OnSlidListener slidListener;

  /**
   * 记录是否已经开始按下
   */
  public boolean isTouched = false;

  /**
   * 按下时的X坐标
   */
  public float downX = 0;

  /**
   * 是否显示松手返回效果
   */
  public boolean showBackSlid;

  public SlidingButton(Context context) {
    super(context);
    initView();
  }

  public SlidingButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public SlidingButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  /**
   * 初始化内容
   */
  private void initView() {

    inflate(getContext(), R.layout.hh_main_sliding_button_view, this);
    sliderTextView = findViewById(R.id.slider_text_view);
    feeTitleView = findViewById(R.id.fee_text_title);
    feeTextView = findViewById(R.id.fee_text_view);

    //默认不显示费用显示
    setFeeTextVisible(false);
  }

  @Override
  public String getSliderText() {
    return sliderTextView.getText().toString();
  }

  public interface OnSlidListener {

    /**
     * 滑动或返回中的状态
     *
     * @param percent 进度百分比
     */
    void onSliding(float percent);

    /**
     * 阈值达成
     */
    void onThresholdReached();

    /**
     * 滑动成功回调
     */
    void onSlideComplete();

    /**
     * 滑动未达阈值，松手返回回调
     */
    void onSlideBack();
  }

  /**
   * Snaps back without animation and clears the drag state; SliderBottom reaches this through
   * setClickable(true).
   */
  public void reset() {
    setTranslationX(0);
    isTouched = false;
    downX = 0;
  }

  /**
   * 按钮重置回初始位置
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public final void animateBack(MotionEvent event) {
    // Starts from the current drag offset (release x minus downX) so the return looks continuous.
    // The caller clears isTouched, and downX is left unchanged.
    Animator animator = ObjectAnimator
        .ofFloat(this, "translationX", event.getX() - downX, 0);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {

      }
    });
    animator.start();
  }


  /**
   * 动画移出
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public final void animateSlideOut(MotionEvent event) {
    // 创建从当前位置移到右侧外部的动画
    Animator animator = ObjectAnimator
        .ofFloat(this, "translationX", event.getX() - downX,
            ((View) getParent()).getWidth() + getWidth());
    // The end target is the parent's width plus this view's width; for example 600 + 200 gives
    // 800, past the right edge. onSlideComplete fires only when the animation ends, and the button
    // stays off-screen with isTouched true until reset().
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        if (slidListener != null) {
          slidListener.onSlideComplete();
        }
      }
    });

    // 启动动画
    animator.start();
  }

  public void handleTouch(MotionEvent event) {

    // 只有在按钮被触摸时才处理手势
    if (!isTouched) {
      return;
    }

    // onTouchEvent must set isTouched before the forwarded ACTION_DOWN arrives; otherwise the
    // early return above skips recording downX.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // 记录按下时的初始X坐标
      downX = event.getX();
    } else if (event.getAction() == MotionEvent.ACTION_UP) {

      // 如果移动距离达到滑动完成的阈值，执行滑动完成的动画
      if ((int) (event.getX() - downX) >= (int) (getWidth() * SWIPE_THRESHOLD)) {
        // Both sides are truncated to int before the comparison. With a width of 250 the threshold
        // is 100, so a 99.9px drag counts as 99 and falls short.
        animateSlideOut(event);
      } else {
        // 否则执行按钮复位的动画
        if (showBackSlid) {
          animateBack(event);
          // The animated return clears isTouched but keeps downX. The non-animated path resets the
          // translation and both fields.
          isTouched = false;
        } else {
          reset();
        }

        slidListener.onSlideBack();
      }

    } else {
      // Any action other than DOWN and UP, including ACTION_CANCEL, is handled as a move.
      handleMove(event);
    }
  }

  /**
   * 执行滑动button动画
   */
  public void handleMove(MotionEvent event) {
    int deltaX = (int) (event.getX() - downX);
    // 允许向右滑动
    if (deltaX > 0) {
      // Offsets of zero or less are ignored, so the button keeps its last positive translation.
      setTranslationX(deltaX);
      // Progress is measured against 40% of the button's own width, the same as the release
      // check.
      float percent = deltaX / (getWidth() * SWIPE_THRESHOLD);
      // Example: a width of 200 gives a threshold of 80, so a 40px drag reports 0.5 and a 120px
      // drag reports 1.5.
      slidListener.onSliding(percent);

      //判断阈值
      if (deltaX >= (int) (getWidth() * SWIPE_THRESHOLD)) {
        // Fires on every move at or beyond the threshold, not only on the first one.
        slidListener.onThresholdReached();
      }
    }
  }

  /**
   * 绑定滑动回调
   *
   * @param listener 回调对象
   * @param showRest 是否显示返回动画
   */
  public void bindListener(OnSlidListener listener, boolean showRest) {
    this.slidListener = listener;
    // showRest decides what happens when a release falls short: true animates back, false snaps
    // back through reset().
    showBackSlid = showRest;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning false leaves the gesture unconsumed, so it continues up to an ancestor. The only
    // effect here is to arm handleTouch.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      isTouched = true;
    }

    return false;
  }

  @Override
  public void setFeeText(String text) {
    feeTextView.setText(text);
  }

  @Override
  public void setFeeTextColor(int color) {
    feeTextView.setTextColor(color);
  }

  @Override
  public void setFeeTextSize(float px) {
    // The size is taken in pixels, which matches the getDimension values SliderBottom passes in.
    feeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
  }

  @Override
  public void setFeeTextVisible(boolean isVisible) {
    feeTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setFeeTitle(String text) {
    // A null or empty title hides the title view instead of showing blank text.
    if (TextUtils.isEmpty(text)) {
      feeTitleView.setVisibility(View.GONE);
    } else {
      feeTitleView.setVisibility(View.VISIBLE);
      feeTitleView.setText(text);
    }
  }

  public void setListener(OnSlidListener listener) {
    // Sets the snap-back mode, with no return animation.
    bindListener(listener, false);
  }

  @Override
  public void setSliderText(String text) {
    sliderTextView.setText(text);
  }

  @Override
  public void setSliderTextColor(int color) {
    sliderTextView.setTextColor(color);
  }

  @Override
  public void setSliderTextSize(float size) {
    sliderTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

}
