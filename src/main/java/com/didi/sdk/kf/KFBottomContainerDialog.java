/*
 * Bottom dialog whose title, subtitle, tag, text, custom content view and two buttons are all
 * driven by one Params object. A Builder fills that Params, and create() hands the same instance
 * to a new dialog. In the initViews override, the dialog finds its views in rootView and applies
 * the background and line limits, then updateContent copies each set value onto the views. Button,
 * close and dismiss events dismiss first where configured, then forward to the listeners stored in
 * Params.
 */
package com.didi.sdk.kf;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;

import base.BaseDialog;

/**
 * 带拓展自定义容器的底部弹窗
 */
public class KFBottomContainerDialog extends BaseDialog {

    /**
     * Each setter writes into the single Params made in the constructor and returns this for
     * chaining; create() passes that object by reference, so builder calls made after create()
     * still change what the dialog shows if they run before its views are initialized.
     */
    public static class Builder {
        public Params params;

        public Builder() {
            this.params = new Params();
        }

        public Builder setTitle(CharSequence title) {
            this.params.title = title;

            return this;
        }

        public Builder setSubtitle(CharSequence subtitle) {
            this.params.subtitle = subtitle;
            return this;
        }

        /**
         * Passes null layout params, which makes updateContent fall back to full width and
         * wrap-content height.
         */
        public Builder setContentView(View contentView) {
            return setContentView(contentView, null);
        }

        public Builder setContentView(View view, FrameLayout.LayoutParams layoutParams) {
            this.params.contentView = view;
            this.params.contentViewLp = layoutParams;
            return this;
        }

        public Builder setLeftButton(String text, View.OnClickListener listener) {
            this.params.leftBtnText = text;
            this.params.leftBtnClick = listener;
            return this;
        }

        public Builder setRightButton(String text, View.OnClickListener listener) {
            this.params.rightBtnText = text;
            this.params.rightBtnClick = listener;
            return this;
        }

        /**
         * Boxed value: onButtonClick unboxes it, so null here makes the button click throw instead
         * of acting as false.
         */
        public Builder setLeftBtnDismiss(Boolean isLeftBtnDismiss) {
            this.params.isLeftBtnDismiss = isLeftBtnDismiss;
            return this;
        }

        public Builder setRightBtnDismiss(Boolean isRightBtnDismiss) {
            this.params.isRightBtnDismiss = isRightBtnDismiss;
            return this;
        }

        public Builder setBackground(BackgroundEnum background) {
            this.params.background = background;
            return this;
        }

        public Builder setTitleMaxLine(int maxLine) {
            this.params.titleMaxLine = maxLine;
            return this;
        }

        public Builder setSubTitleMaxLine(int maxLine) {
            this.params.subTitleMaxLine = maxLine;
            return this;
        }

        public Builder setTitleTag(String titleTag) {
            this.params.titleTag = titleTag;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.params.content = content;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.params.onDismissListener = listener;
            return this;
        }

        public Builder setCloseBtnClick(View.OnClickListener listener) {
            this.params.closeBtnClick = listener;
            return this;
        }

        public KFBottomContainerDialog create() {
            KFBottomContainerDialog dialog = new KFBottomContainerDialog();
            dialog.setParams(this.params);
            return dialog;
        }
    }

    public TextView titleView;
    public TextView titleTagView;
    public TextView subtitleView;
    public TextView contentText;
    public FrameLayout contentContainer;
    public Button leftBtn, rightBtn;

    public Params params;

    @Override
    public int getLayoutId() {
        return R.layout.kf_bottom_container_dialog;
    }

    /**
     * Reads params.background without a null check, so setParams must run before this; the null
     * check in updateContent comes too late to cover it.
     */
    @Override
    public void initViews() {
        // Picks a top-rounded drawable for the chosen background; an IllegalStateException from
        // the resource lookup is only printed, leaving whatever background the layout gives.
        try {
            switch (params.background) {
                case WHITE:
                    rootView.setBackground(getResources().getDrawable(R.drawable.kf_bg_white_top_corner_16dp));
                    break;
                case F5F5F5:
                    rootView.setBackground(getResources().getDrawable(R.drawable.kf_bg_f5f5f5_top_corner_16dp));
                    break;
            }
        } catch (IllegalStateException tr) {
            tr.printStackTrace();
        }

        titleView = rootView.findViewById(R.id.dialog_title);
        titleView.setMaxLines(params.titleMaxLine);

        contentText = rootView.findViewById(R.id.dialog_content);
        titleTagView = rootView.findViewById(R.id.dialog_title_tag);

        subtitleView = rootView.findViewById(R.id.dialog_subtitle);
        subtitleView.setMaxLines(params.subTitleMaxLine);

        contentContainer = rootView.findViewById(R.id.dialog_container);
        leftBtn = rootView.findViewById(R.id.dialog_btn_left);
        rightBtn = rootView.findViewById(R.id.dialog_btn_right);

        rootView.findViewById(R.id.dialog_close).setOnClickListener(this::onCloseClick);

        updateContent();
    }

    /**
     * Calls dismiss() before the optional closeBtnClick, so the callback runs after dismissal has
     * been requested.
     */
    public final void onCloseClick(View v) {
        dismiss();

        if (this.params.closeBtnClick != null) {
            this.params.closeBtnClick.onClick(v);
        }
    }

    /**
     * Shared click path for both buttons: dismisses only when isDismiss is true, then forwards to
     * the listener if it is non-null, so a button can close the dialog with no listener at all.
     */
    public final void onButtonClick(Boolean isDismiss, View.OnClickListener onClickListener, View v) {
        if (isDismiss) {
            dismiss();
        }

        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    /**
     * Same as bindButton with dismissal forced on; updateContent instead passes each button's own
     * flag from Params.
     */
    public final void setupButton(Button button, String text, View.OnClickListener listener) {
        bindButton(button, text, listener, true);
    }

    public final void bindButton(Button button, String text, View.OnClickListener listener, Boolean isDismiss) {
        // Empty or null text hides the button and skips attaching the listener, so
        // setLeftButton(null, listener) leaves the left button GONE and that listener is never
        // called.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            // The lambda captures isDismiss and listener at bind time, so changing Params
            // afterwards does not change this button's behaviour.
            button.setOnClickListener((view) -> onButtonClick(isDismiss, listener, view));
        }
    }

    private void updateContent() {
        // Without Params nothing is applied and the views keep the state the layout gave them.
        if (this.params == null) {
            return;
        }
        // Each text is applied and made visible only when non-empty; an empty value leaves that
        // view as the layout defines it rather than hiding it.
        if (!TextUtils.isEmpty(this.params.title)) {
            titleView.setText(this.params.title);
        }

        if (!TextUtils.isEmpty(this.params.subtitle)) {
            subtitleView.setText(this.params.subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(this.params.titleTag)) {
            titleTagView.setText(this.params.titleTag);
            titleTagView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(this.params.content)) {
            contentText.setText(this.params.content);
            contentText.setVisibility(View.VISIBLE);
        }

        if (this.params.contentView != null) {
            // Clears earlier content so a repeated call replaces the custom view instead of
            // stacking a second one.
            this.contentContainer.removeAllViews();

            // Detaches the view from any previous parent first, because Android's addView throws
            // IllegalStateException for a child that already has one.
            ViewGroup oldParent = (ViewGroup) this.params.contentView.getParent();
            if (oldParent != null) {
                oldParent.removeView(this.params.contentView);
            }

            FrameLayout.LayoutParams layoutParams = this.params.contentViewLp != null
                    ? this.params.contentViewLp
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            this.contentContainer.addView(this.params.contentView, layoutParams);
        }

        bindButton(leftBtn, this.params.leftBtnText, this.params.leftBtnClick, this.params.isLeftBtnDismiss);
        bindButton(rightBtn, this.params.rightBtnText, this.params.rightBtnClick, this.params.isRightBtnDismiss);
    }

    public void setParams(Params params) {
        this.params = params;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Forwards to the listener from Params after the base handling; like initViews, this reads
        // params without a null check.
        super.onDismiss(dialog);
        // 回调
        if (this.params.onDismissListener != null) {
            this.params.onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Defaults: both buttons dismiss on click, white background, two lines each for title and
     * subtitle; every other field starts null, which the code treats as not set.
     */
    public static class Params {
        public CharSequence title;
        public CharSequence subtitle;
        public View contentView;
        public FrameLayout.LayoutParams contentViewLp;
        public String leftBtnText;
        public View.OnClickListener leftBtnClick;
        public Boolean isLeftBtnDismiss = true;
        public String rightBtnText;
        public View.OnClickListener rightBtnClick;
        public Boolean isRightBtnDismiss = true;
        public BackgroundEnum background = BackgroundEnum.WHITE;
        public int titleMaxLine = 2;
        public int subTitleMaxLine = 2;
        public String titleTag;
        public CharSequence content;
        public DialogInterface.OnDismissListener onDismissListener;
        public View.OnClickListener closeBtnClick;
    }

    public enum BackgroundEnum {
        WHITE, F5F5F5
    }
}
