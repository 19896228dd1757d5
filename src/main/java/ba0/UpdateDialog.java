/*
 * Builds the app-update dialog on top of BaseDialog. Its own layout is placed in the inherited
 * content area, and the dialog cannot be cancelled by default. Before a download it shows a
 * download icon. During a download, showProgress swaps in a ring progress bar and percentage.
 * setProgress scales byte counts to 0 to 100, and the cancel button becomes an unclickable status
 * label.
 */
package ba0;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.tools.widgets.RingProgressBar;
import com.peltelin.driver.R;
import com.peltelin.driver.util.ResourceUtils;

public class UpdateDialog extends BaseDialog {

    /**
     * Both the ring's maximum and the upper clamp for the percentage shown.
     */
    public static final int MAX_PROGRESS = 100;
    public ImageView downloadIcon;
    public RingProgressBar progressBar;
    public LinearLayout progressLayout;
    public TextView progressValue;
    public TextView titleView;
    public EditText messageEdit;

    public UpdateDialog(Context context) {
        super(context);
        // Runs after BaseDialog's constructor has built the base views, so contentLayout already
        // exists when the custom layout is added.
        initViews();
    }

    public void setMessage(String message) {
        messageEdit.setVisibility(View.VISIBLE);
        messageEdit.setText(message);
    }

    public void dismissDialog() {
        try {
            dismiss();
            // Listeners are cleared after dismissing so the buttons no longer hold references to
            // the caller's handlers.
            submitButton.setOnClickListener(null);
            cancelButton.setOnClickListener(null);
        } catch (Exception e) {
            Logger2.getInstance().d("removeDialog-exception");
        }
    }

    public void showDownloadIcon() {
        downloadIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    public void setUpdateTitle(String title) {
        titleView.setText(title);
    }

    public final void initViews() {
        super.setCustomLayout(R.layout.hh_main_update_dialog_layout);
        downloadIcon = (ImageView) findViewById(R.id.update_dialog_download_icon);
        progressBar = (RingProgressBar) findViewById(R.id.update_dialog_progress_bar);
        progressLayout = (LinearLayout) findViewById(R.id.update_dialog_progress);
        progressValue = (TextView) findViewById(R.id.update_dialog_progress_value);
        titleView = (TextView) findViewById(R.id.update_dialog_title);
        messageEdit = (EditText) findViewById(R.id.update_dialog_msgs_et);
        // The EditText serves as a scrollable read-only message area, so its cursor is hidden.
        messageEdit.setCursorVisible(false);

        setCancelable(false);
        progressBar.setmMax(MAX_PROGRESS);
    }

    public void showProgress() {
        downloadIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        setProgressTips(ResourceUtils.getString(getContext(), R.string.hh_main_txt_upgrade_percent));
    }

    public void setProgressTips(String tips) {
        // Turns the cancel button into a grey, unclickable status label and hides the submit
        // button and separator, leaving only the tip text.
        cancelButton.setText(tips);
        cancelButton.setTextColor(getContext().getResources().getColor(R.color.hh_main_color_update_dialog_loading));
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setClickable(false);
        cancelButton.setBackgroundResource(R.drawable.hh_main_dialog_button_selector);
        submitButton.setVisibility(View.GONE);
        buttonSeparator.setVisibility(View.GONE);
    }

    public void setProgress(int max, int value) {
        // Scales value/max to a percentage, truncated toward zero. For example, 512 of 2048 gives
        // 25, and 300 of 200 gives 150, which is clamped to 100. With max 0, a positive value
        // gives Infinity, which casts to Integer.MAX_VALUE and clamps to 100. A zero value gives
        // NaN, which casts to 0.
        int progress = (int) (value * 1.0d / max * MAX_PROGRESS);
        if (progress > MAX_PROGRESS) {
            progress = MAX_PROGRESS;
        }
        progressBar.setProgress(progress);
        progressValue.setText(String.valueOf(progress));
    }
}
