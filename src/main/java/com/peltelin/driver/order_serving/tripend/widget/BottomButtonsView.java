/*
 * A bottom bar with a left button and a right button whose right side can also show a time text.
 * It inflates its layout once on construction; callers then set texts, click listeners and which
 * buttons appear. setStyle takes Style bit flags, shows or hides each button and the whole bar,
 * and switches the container's horizontal padding between two cached sizes. The time text is
 * toggled separately by setTimeRightBtn and hideTimeRightBtn.
 */
package com.peltelin.driver.order_serving.tripend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

import sm.ViewBackgroundUtil;

public class BottomButtonsView extends FrameLayout {

    /**
     * Bit flags meant to be OR-ed together for setStyle: LEFT is 1 and RIGHT is 2, so both buttons
     * is 3.
     */
    public @interface Style {

        int LEFT = 1;

        int RIGHT = 1 << 1;
    }

    public View buttonsContainer;
    public KfTextView leftButton;
    public KfTextView rightText;
    public ConstraintLayout rightContainer;
    public KfTextView rightTimeText;

    /**
     * Horizontal padding for the buttons container, read from dimension resources in initView and
     * applied by setStyle; paddingLarge is used when fewer than two buttons show.
     */
    public int paddingLarge;

    public int paddingSmall;

    /**
     * Every constructor ends in initView, so the child view fields are set before any setter can
     * run.
     */
    public BottomButtonsView(Context context) {
        super(context);
        initView();
    }

    public BottomButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BottomButtonsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setLeftButton(@StringRes int text, final View.OnClickListener callback) {
        setLeftButton(this.getContext().getString(text), callback);
    }

    public void setLeftButton(String text, final View.OnClickListener callback) {
        leftButton.setText(text);
        leftButton.setOnClickListener(callback);
    }

    public void setRightButton(String text, final View.OnClickListener callback) {
        rightText.setText(text);
        // The listener goes on rightContainer rather than on rightText, so clicks anywhere in that
        // container fire it.
        rightContainer.setOnClickListener(callback);
    }

    public final void initView() {
        // Inflates into this view itself, so the lookups below search the inflated children.
        View.inflate(getContext(), R.layout.hh_main_layout_bottom_btn_trip_end, this);
        buttonsContainer = findViewById(R.id.ll_buttons);
        rightText = findViewById(R.id.btn_right);
        rightTimeText = findViewById(R.id.btn_right_time);
        leftButton = findViewById(R.id.btn_left);
        rightContainer = findViewById(R.id.cl_right);
        ViewBackgroundUtil.applyBackground(rightContainer, R.drawable.hh_main_shape_bg_button_common_blue, false, 3);
        ViewBackgroundUtil.applyBackground(leftButton, R.drawable.hh_main_shape_bg_button_common_dark_grey, false, 3);
        paddingSmall = getResources().getDimensionPixelSize(R.dimen._5);
        paddingLarge = getResources().getDimensionPixelSize(R.dimen._55);
    }

    public void setRightButton(@StringRes int text, final View.OnClickListener callback) {
        setRightButton(getContext().getString(text), callback);
    }

    public void hideTimeRightBtn() {
        // The check only skips a redundant visibility change.
        if (rightTimeText.getVisibility() != View.GONE) {
            rightTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Example: style 3 shows both buttons with small padding; style 2 hides the left button and
     * shows the right one with large padding; style 0 hides the whole bar and leaves the padding
     * unchanged.
     */
    public void setStyle(@Style int style) {
        int childVisibleCount = 0;

        if ((style & Style.LEFT) != 0) {
            leftButton.setVisibility(View.VISIBLE);
            childVisibleCount++;
        } else {
            leftButton.setVisibility(View.GONE);
        }

        if ((style & Style.RIGHT) != 0) {
            rightContainer.setVisibility(View.VISIBLE);
            childVisibleCount++;
        } else {
            rightContainer.setVisibility(View.GONE);
        }

        if (style == 0) {
            setVisibility(View.GONE);
        } else {
            /**
             * 两个按钮时左右使用小边距，一个按钮时左右使用大边距
             */
            if (childVisibleCount == 2) {
                buttonsContainer
                        .setPadding(paddingSmall, buttonsContainer.getPaddingTop(), paddingSmall, buttonsContainer.getPaddingBottom());
            } else {
                buttonsContainer
                        .setPadding(paddingLarge, buttonsContainer.getPaddingTop(), paddingLarge, buttonsContainer.getPaddingBottom());
            }
            setVisibility(View.VISIBLE);
        }
    }

    /** The right button without its time text. */
    public void resetRightBtn() {
        hideTimeRightBtn();
    }

    public void setTimeRightBtn(String time) {
        // The time text is made visible first, so setting a time always shows it, even after
        // hideTimeRightBtn.
        if (rightTimeText.getVisibility() != View.VISIBLE) {
            rightTimeText.setVisibility(View.VISIBLE);
        }
        rightTimeText.setText(time);
    }

}
