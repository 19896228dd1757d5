/*
 * Changes the shown text with a vertical transition, using two TextViews in turn. setText slides
 * the current view up and fades it out, writes the new text into the other view and slides that
 * one in from below. The parity of switchCount picks which view goes out, so the first call moves
 * from textViewOne to textViewTwo.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * LinearLayout 切换文案的动画类
 */

public class VerticalSlidingView extends LinearLayout {

    /**
     * 偏移量设定，In 为正，Out 为负
     */
    public static final float outOffset = -100, inOffset = 100;

    /**
     * 切换动画时间
     */
    public static final long ANIMATION_DURATION = 500L;

    /**
     * 记录当前切换到第几个文案上
     */
    public int switchCount = 0;

    public TextView textViewOne, textViewTwo;

    public VerticalSlidingView(Context context) {
        super(context);
        initView();
    }

    public VerticalSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerticalSlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        inflate(getContext(), R.layout.hh_main_vertical_sliding_layout, this);
        textViewOne = findViewById(R.id.text_view_one);
        textViewTwo = findViewById(R.id.text_view_two);
    }


    public final void slideIn(View view) {
        // The view starts 100px below its rest position and fully transparent; both animators run
        // together for 500 ms.
        ObjectAnimator objectAnimatorTranslation = ObjectAnimator.ofFloat(view, "translationY", inOffset, 0);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorTranslation).with(objectAnimatorAlpha);
        animatorSet.setDuration(ANIMATION_DURATION);

        // Made visible before the animation starts, so the fade-in shows even if the view was
        // hidden.
        view.setVisibility(VISIBLE);
        animatorSet.start();
    }

    /**
     * 向上划出并淡出的动画
     */
    public final void slideOut(final View view) {
        // The outgoing view ends 100px above its rest position at alpha 0, but it stays VISIBLE.
        ObjectAnimator objectAnimatorTranslation = ObjectAnimator.ofFloat(view, "translationY", 0, outOffset);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorTranslation).with(objectAnimatorAlpha);
        animatorSet.setDuration(ANIMATION_DURATION);

        animatorSet.start();
    }

    public void setText(String text) {
        // Example: at count 0, view one goes out and view two comes in, leaving the count at 1.
        // The next call brings view one back and leaves the count at 2.
        if (switchCount % 2 == 0) {
            switchCount++;

            /*隐藏一号 View*/
            slideOut(textViewOne);

            /*设置文字*/
            textViewTwo.setText(text);

            /*显示二号 View*/
            slideIn(textViewTwo);
        } else {
            switchCount++;

            /*隐藏二号 View*/
            slideOut(textViewTwo);

            /*设置文字*/
            textViewOne.setText(text);

            /*显示一号 View*/
            slideIn(textViewOne);
        }
    }
}
