/*
 * Builds a dialog from one shared layout whose title, icon, message, content area and two buttons
 * are looked up once at construction and exposed as public fields for callers and subclasses. The
 * title, icon and icon-title sections start hidden, and the title appears once setTitleText is
 * called. Custom views go into the content area through addContentView or setCustomLayout. Each
 * button setter shows its button and falls back to dismissing the dialog when no listener is
 * given. Set fillScreenWidth before showing, because onStart reads it to stretch the window.
 */
package ba0;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.util.ScreenUtils;

/**
 * 方便快速添加dialog里面的元素。
 */
public class BaseDialog extends Dialog {

    public View titleLayout;
    public TextView titleText;
    public View iconView;
    public ImageView iconTitleImage;
    public FrameLayout iconTitleLayout;
    public View iconTitleBackground;
    public LinearLayout messageLayout;
    public RelativeLayout contentLayout;
    public Button submitButton;
    public Button cancelButton;
    public ImageView titleBackgroundImage;
    public View buttonSeparator;
    /**
     * Read only in onStart, so a change takes effect the next time the dialog starts.
     */
    public boolean fillScreenWidth;

    /**
     * The views exist as soon as the constructor returns, so subclasses can use the fields right
     * after calling super.
     */
    public BaseDialog(Context context) {
        super(context, R.style.Dialog);
        initViews();
    }

    public void setFillScreenWidth(boolean fillScreenWidth) {
        this.fillScreenWidth = fillScreenWidth;
    }

    /**
     * Private, so a subclass method with the same name does not override it and runs separately
     * after this one.
     */
    private void initViews() {
        super.setContentView(R.layout.hh_main_driver_sdk_ride_ex_dialog_layout);
        titleLayout = findViewById(R.id.layout_title);
        // Hidden until setTitleText makes it visible, so dialogs without a title show no empty
        // header.
        titleLayout.setVisibility(View.GONE);

        titleText = (TextView) findViewById(R.id.title_tv);
        iconView = findViewById(R.id.ivIcon);
        // The icon and icon-title sections stay hidden unless a caller changes their visibility
        // through the public fields.
        iconView.setVisibility(View.GONE);

        iconTitleImage = (ImageView) findViewById(R.id.ivIconTitle);
        iconTitleLayout = (FrameLayout) findViewById(R.id.iconTitleLayout);
        iconTitleLayout.setVisibility(View.GONE);

        iconTitleBackground = findViewById(R.id.iconTitlebg);
        messageLayout = (LinearLayout) findViewById(R.id.msg_layout);

        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        buttonSeparator = findViewById(R.id.item_btn_sep);
        titleBackgroundImage = (ImageView) findViewById(R.id.imgTitleBg);
        submitButton = (Button) findViewById(R.id.submit_btn);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
    }

    public ImageView getTitleBackgroundImage() {
        return titleBackgroundImage;
    }

    public LinearLayout getMessageLayout() {
        return messageLayout;
    }

    public void setSubmitButton(int textId, View.OnClickListener l) {
        this.setSubmitButton(getContext().getString(textId), l);
    }

    public void setTitleText(int titleId) {
        this.setTitleText(getContext().getString(titleId));
    }

    public FrameLayout getIconTitleLayout(){
        return iconTitleLayout;
    }

    /**
     * 基本控件弹出，设置是否可取消掉
     *
     * @param cancelable dialog是否可以被取消掉
     */
    public void show(boolean cancelable) {
        // Any exception thrown while showing is printed and swallowed, so callers get no signal
        // that the dialog did not appear.
        try {
            setCancelable(cancelable);
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addContentView(View view) {

        // Detaches the view from any earlier parent before adding it here, but this clears every
        // child of that old parent, not just this view.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeAllViews();
        }
        // Content fills the width of the content area and takes only as much height as it needs.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(view, layoutParams);
    }

    public void setCancelButton(int textId, View.OnClickListener l) {
        this.setCancelButton(getContext().getString(textId), l);
    }

    /**
     * 取消按钮
     */
    public void setCancelButton(String text, final View.OnClickListener l) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        buttonSeparator.setVisibility(View.VISIBLE);
        // Showing the cancel button also switches the submit button to the ok-button background.
        submitButton.setBackgroundResource(R.drawable.hh_main_driver_sdk_dialog_button_ok_selector);

        // A null listener makes the button simply dismiss the dialog.
        if (l != null) {
            cancelButton.setOnClickListener(l);
        } else {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void setSubmitButton(String text, final View.OnClickListener l) {
        submitButton.setText(text);
        submitButton.setVisibility(View.VISIBLE);
        if (l != null) {
            submitButton.setOnClickListener(l);
        } else {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 自定义布局
     */
    public void setCustomLayout(int layoutId) {
        // Inflated with no parent and then added through addContentView, so the same width and
        // height rules apply as for any added view.
        View view = getLayoutInflater().inflate(layoutId, null);
        addContentView(view);
    }

    public void setTitleText(String title) {
        titleLayout.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width comes from ScreenUtils.getScreenWidth() and replaces the width the dialog
        // style would give.
        if (this.fillScreenWidth) {
            WindowManager.LayoutParams localLayoutParams = this.getWindow().getAttributes();
            localLayoutParams.width = ScreenUtils.getScreenWidth();
            this.getWindow().setAttributes(localLayoutParams);
        }
    }
}
